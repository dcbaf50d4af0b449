/*
 * Saves and restores how far a user has got into a video, using a local SQLite table through
 * xUtils. getInstance builds the single object and makes sure the table exists before handing it
 * out. insertVideoProgress writes the position, either updating the row for a (video, user) pair
 * or adding one. getVideoProgressSeek reads the position back. Each database error is printed and
 * swallowed, so callers get a default instead of an exception.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.control.db.XUtil3;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 视屏播放
 */
public class BzVideoPlay {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static BzVideoPlay instance = null;

    /**
     * Set by the instance initializer below. If getDb throws, db stays null.
     */
    private DbManager db;
    {
        try {
            db = x.getDb(XUtil3.getDaoConfig());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Name of the progress table, holding columns VideoId, UserId and Seek.
     */
    private String ctable = "Tyx_VideoProgress";

    /**
     * The table check runs only when the instance is first created. Later calls return the same
     * object with no database access.
     */
    public static BzVideoPlay getInstance() {
        if (instance == null) {
            instance = new BzVideoPlay();
            if (!instance.isTableExist(instance.ctable)) {
                instance.createTable();
            }
        }
        return instance;
    }

    private boolean isTableExist(String tableName) {
        boolean isExist = false;
        // Matches a table entry in sqlite_master by lower-cased name. If no row comes back or the
        // query fails, the result is false.
        String sql = String.format("select name from sqlite_master where [type]='table' and lower(name)='%s' ", tableName);

        try {
            DbModel model = db.findDbModelFirst(new SqlInfo(sql));
            if (model != null) {
                isExist = true;
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return isExist;
    }

    private void createTable() {
        // "if not exists" makes this harmless even when the table is already there.
        String sql = String.format("create table if not exists %s (VideoId text, UserId text, " + "Seek int)", ctable);

        try {
            db.execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether a row exists for this video and user. It guides insertVideoProgress in
     * choosing between update and insert.
     */
    private boolean existVideoProgress(String videoId, String userId) {
        boolean isExist = false;
        SqlInfo sqlInfo = new SqlInfo("select videoId from Tyx_VideoProgress " + "where videoId=? and userId=?");
        sqlInfo.addBindArg(new KeyValue("videoId", videoId));
        sqlInfo.addBindArg(new KeyValue("userId", userId));

        try {
            DbModel model = db.findDbModelFirst(sqlInfo);
            if (model != null) {
                isExist = true;
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return isExist;
    }

    /**
     * Keeps one row per (video, user). For example, the first call with ("v1","u1",120) inserts
     * (v1,u1,120), and a later call with 300 updates that row's seek to 300.
     */
    public void insertVideoProgress(String videoId, String userId, int seek) {
        SqlInfo sqlInfo;
        if (existVideoProgress(videoId, userId)) {
            // seek is put into the SQL text with %d, while the two ids stay as bound arguments.
            sqlInfo = new SqlInfo(String.format("update Tyx_VideoProgress set seek=%d where videoId=? and " + "userId=?", seek));
        }else {
            sqlInfo = new SqlInfo(String.format("insert into Tyx_VideoProgress values(?, ?, %d)", seek));
        }
        // The bind order videoId then userId matches both statements: the WHERE clause in the
        // update, and the first two columns in the insert.
        sqlInfo.addBindArg(new KeyValue("videoId", videoId));
        sqlInfo.addBindArg(new KeyValue("userId", userId));

        try {
            db.execNonQuery(sqlInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when there is no saved row or the query fails, so playback starts from the
     * beginning.
     */
    public int getVideoProgressSeek(String videoId, String userId) {
        int seek = 0;
        SqlInfo sqlInfo = new SqlInfo("select seek from Tyx_VideoProgress where videoId=? and " + "userId=?");
        sqlInfo.addBindArg(new KeyValue("videoId", videoId));
        sqlInfo.addBindArg(new KeyValue("userId", userId));

        try {
            DbModel model = db.findDbModelFirst(sqlInfo);
            if (model != null) {
                // Reads the column as "Seek", as declared in createTable, and falls back to 0 if
                // it is missing.
                seek = model.getInt("Seek", 0);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return seek;
    }

}
