/*
 * Stores and reads a patient's one-to-one chat history and cached doctor and gift lists in a local
 * SQLite database opened through xUtils. Each doctor contact has its own table named singlechat_
 * plus the doctor's user name. insertChatContact replaces the doctor table and then creates any
 * missing per-doctor tables, which the insert and query methods here expect to exist. Inserts
 * write positional rows whose column order follows the CREATE TABLE statement in execNonQuery. The
 * list queries join each per-doctor table with the doctor table. Database errors are printed and
 * swallowed, leaving an empty list, null or no write.
 */
package com.brateza.patient.model.bz;

import android.text.TextUtils;

import com.brateza.patient.control.db.XUtil3;
import com.brateza.patient.model.bean.DoctorTable;
import com.brateza.patient.model.bean.GiftTable;
import com.brateza.patient.model.entity.ChatGift;
import com.brateza.patient.model.entity.ChatMessage;
import com.brateza.patient.model.entity.EnDoctor;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BzChat {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BzChat instance = null;
    /**
     * Connection built from XUtil3's config; stays null when opening the database throws in the
     * constructor.
     */
    private DbManager db;

    public static BzChat getInstance() {
        if (null == instance) {
            instance = new BzChat();
        }

        return instance;
    }

    public BzChat() {
        try {
            // A DbException while opening is printed rather than thrown.
            this.db = x.getDb(XUtil3.getDaoConfig());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // 将表名作为 SQL 标识符加引号
    private static String quoteIdentifier(String name) {
        // Wraps the name in double quotes and doubles any quote inside it, so a user name such as
        // ab"c becomes "ab""c" and cannot end the identifier early; every table name here is built
        // from a user name and passed through this.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    //插入发送的聊天记录
    public void insertSendChatRecord(long msgId, String targetId, String userId, String nickName, int msgType,
                                     String content, String path, String extmsg) {
        // The table is chosen by userId, and the same value is stored as parentID, which the list
        // queries join to doctor.userName.
        String ctable = "singlechat_" + userId;
        int IsFromMyself = 1;
        long sendTime = System.currentTimeMillis();
        String parentID = userId;

        // No column list is given, so the 17 values must follow the column order created in
        // execNonQuery: null lets _id autoincrement, '' fills nickName, 1 categoryId, then
        // isFromMySelf, sendTime, 0 receiveTime, msgType, content, 2 readStatus, 2 sendStatus,
        // path, parentID, 1 showStatus and extmsg.
        SqlInfo sqlInfo = new SqlInfo("INSERT INTO " + quoteIdentifier(ctable) + " VALUES(null,?,?,?,'',"
                + 1 + "," + IsFromMyself + ",?,"
                + 0 + "," + msgType + ",?," + 2
                + "," + 2 + ",?,?,1,?);");
        // Bind arguments fill the ? placeholders in the order they are added, so reordering these
        // calls would shift values into the wrong columns.
        sqlInfo.addBindArg(new KeyValue("msgId", String.valueOf(msgId)));
        sqlInfo.addBindArg(new KeyValue("targetId", targetId));
        sqlInfo.addBindArg(new KeyValue("senderId", userId));
        // sendTime is the local clock at insert time, stored as decimal text of epoch
        // milliseconds.
        sqlInfo.addBindArg(new KeyValue("sendTime", String.valueOf(sendTime)));
        sqlInfo.addBindArg(new KeyValue("content", content));
        sqlInfo.addBindArg(new KeyValue("path", path));
        sqlInfo.addBindArg(new KeyValue("parentID", parentID));
        sqlInfo.addBindArg(new KeyValue("extmsg", extmsg));
        try {
            // Any failure, including a missing table, is printed and dropped; the caller gets no
            // signal.
            this.db.execNonQuery(sqlInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of insertSendChatRecord for incoming messages: isFromMySelf is 0 and the row goes
     * into the receiverId table, with receiverId also written as targetId and parentID while
     * senderId keeps the remote sender.
     */
    public void insertReceiveChatRecord(long msgId, String senderId, String receiverId, String nickName, int msgType,
                                       String content, String path, String extmsg) {
        String ctable = "singlechat_" + receiverId;
        int IsFromMyself = 0;
        long sendTime = System.currentTimeMillis();
        String parentID = receiverId;

        // Same positional layout as the send insert; only the isFromMySelf literal differs.
        SqlInfo sqlInfo = new SqlInfo("INSERT INTO " + quoteIdentifier(ctable) + " VALUES(null,?,?,?,'',"
                + 1 + "," + IsFromMyself
                + ",?," + 0 + "," + msgType
                + ",?," + 2 + "," + 2 + ",?,?,1,?);");
        sqlInfo.addBindArg(new KeyValue("msgId", String.valueOf(msgId)));
        sqlInfo.addBindArg(new KeyValue("targetId", receiverId));
        sqlInfo.addBindArg(new KeyValue("senderId", senderId));
        sqlInfo.addBindArg(new KeyValue("sendTime", String.valueOf(sendTime)));
        sqlInfo.addBindArg(new KeyValue("content", content));
        sqlInfo.addBindArg(new KeyValue("path", path));
        sqlInfo.addBindArg(new KeyValue("parentID", parentID));
        sqlInfo.addBindArg(new KeyValue("extmsg", extmsg));
        try {
            this.db.execNonQuery(sqlInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询最新的每条通信记录
    public List<ChatMessage> findLastMessageList() {
        // Stays empty on DbException or when the doctor query returns null.
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        try {
            String sql = "";
            // One subquery per stored doctor, joined with UNION ALL into a single statement so all
            // conversations are read in one query.
            List<DoctorTable> pList = db.findAll(DoctorTable.class);
            if(pList != null){
                int len = pList.size();
                for (int i = 0; i < len; i++) {
                    DoctorTable patient = pList.get(i);
                    String tableStr = quoteIdentifier("singlechat_"+patient.getUserName());
                    // Each subquery keeps rows whose sendTime equals that table's newest sendTime,
                    // so normally one row per doctor, but two messages sharing that time both
                    // appear; the join drops rows whose parentID matches no doctor userName.
                    sql += "SELECT S._id,S.msgId,S.msgType,S.targetId,S.senderId,S.isFromMySelf,S.sendTime,S.content,S.path,S.categoryId,S.parentID,S.extmsg,S.showStatus,P.id doctorId,P.nickName,P.userName,P.doctorRemark,P.headImg FROM "
                            + tableStr + " S,doctor P WHERE S.parentID = P.userName  "
                            + " AND S.sendTime=(select max(sendTime) from " + tableStr + " )";
                    // The separator goes between subqueries but not after the last: for doctors a
                    // and b the text is the a subquery, UNION ALL, then the b subquery.
                    if(i < len - 1){
                        sql += " UNION ALL ";
                    }
                }
                List<DbModel> singleChats = db.findDbModelAll(new SqlInfo(sql));
                for (DbModel singlechat : singleChats) {
                    ChatMessage chatMessage = new ChatMessage();
                    String doctorName = "";
                    String nickName = singlechat.getString("nickName");
                    String doctorRemark = singlechat.getString("doctorRemark");
                    // Display name precedence: doctorRemark overrides nickName, and when both are
                    // empty the literal 医生 is used.
                    if(!TextUtils.isEmpty(nickName)){
                        doctorName = nickName;
                    }
                    if(!TextUtils.isEmpty(doctorRemark)){
                        doctorName = doctorRemark;
                    }
                    if(TextUtils.isEmpty(doctorName)){
                        doctorName = "医生";
                    }
                    chatMessage._id = singlechat.getInt("_id", 0);
                    chatMessage.msgId = singlechat.getString("msgId");
                    chatMessage.targetId = singlechat.getString("targetId");
                    chatMessage.senderId = singlechat.getString("senderId");
                    chatMessage.isFromMySelf = singlechat.getInt("isFromMySelf", 0);
                    chatMessage.sendTime = singlechat.getLong("sendTime", 0);
                    chatMessage.msgType = singlechat.getInt("msgType", 0);
                    chatMessage.content = singlechat.getString("content");
                    // path is filled from the joined doctor headImg, the same value as doctorImg,
                    // not from the message's path column.
                    chatMessage.path = singlechat.getString("headImg");
                    chatMessage.parentID = singlechat.getString("parentID");
                    chatMessage.showStatus = singlechat.getInt("showStatus", 0);
                    chatMessage.extmsg = singlechat.getString("extmsg");
                    chatMessage.doctorImg = singlechat.getString("headImg");
                    chatMessage.doctorId = singlechat.getString("doctorId");
                    chatMessage.doctorName = doctorName;
                    list.add(chatMessage);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same as findLastMessageList except rows must have showStatus=1; because the max(sendTime)
     * subquery still covers the whole table, a doctor appears only when its newest message has
     * showStatus 1.
     */
    public List<ChatMessage> findLastMessageListByIsRead(String uid){
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        try {
            String sql = "";
            List<DoctorTable> pList = db.findAll(DoctorTable.class);
            if(pList != null){
                int len = pList.size();
                for (int i = 0; i < len; i++) {
                    DoctorTable patient = pList.get(i);
                    String tableStr = quoteIdentifier("singlechat_"+patient.getUserName());
                    sql += "SELECT S._id,S.msgId,S.msgType,S.targetId,S.senderId,S.isFromMySelf,S.sendTime,S.content,S.path,S.categoryId,S.parentID,S.extmsg,S.showStatus,P.id doctorId,P.nickName,P.userName,P.doctorRemark,P.headImg FROM "
                            + tableStr + " S,doctor P WHERE S.parentID = P.userName AND S.showStatus=1  "
                            + " AND S.sendTime=(select max(sendTime) from " + tableStr + " )";
                    if(i < len - 1){
                        sql += " UNION ALL ";
                    }
                }
                List<DbModel> singleChats = db.findDbModelAll(new SqlInfo(sql));
                for (DbModel singlechat : singleChats) {
                    ChatMessage chatMessage = new ChatMessage();
                    String doctorName = "";
                    String nickName = singlechat.getString("nickName");
                    String doctorRemark = singlechat.getString("doctorRemark");
                    if(!TextUtils.isEmpty(nickName)){
                        doctorName = nickName;
                    }

                    if(!TextUtils.isEmpty(doctorRemark)){
                        doctorName = doctorRemark;
                    }

                    if(TextUtils.isEmpty(doctorName)){
                        doctorName = "医生";
                    }

                    chatMessage._id = singlechat.getInt("_id", 0);
                    chatMessage.msgId = singlechat.getString("msgId");
                    chatMessage.targetId = singlechat.getString("targetId");
                    chatMessage.senderId = singlechat.getString("senderId");
                    chatMessage.isFromMySelf = singlechat.getInt("isFromMySelf", 0);
                    chatMessage.sendTime = singlechat.getLong("sendTime", 0);
                    chatMessage.msgType = singlechat.getInt("msgType", 0);
                    chatMessage.content = singlechat.getString("content");
                    chatMessage.path = singlechat.getString("headImg");
                    chatMessage.parentID = singlechat.getString("parentID");
                    chatMessage.showStatus = singlechat.getInt("showStatus", 0);
                    chatMessage.extmsg = singlechat.getString("extmsg");
                    chatMessage.doctorImg = singlechat.getString("headImg");
                    chatMessage.doctorId = singlechat.getString("doctorId");
                    chatMessage.doctorName = doctorName;
                    list.add(chatMessage);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads every row of one conversation table with no ORDER BY; doctorImg is copied from the
     * argument into each message.
     */
    public List<ChatMessage> findChatRecords(String userName, String doctorImg) {
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        try {
            String ctable = "singlechat_"+userName;
            List<DbModel> singleChats = db.findDbModelAll(new SqlInfo("select * from " + quoteIdentifier(ctable) + " where 1=1"));
            for (DbModel singlechat : singleChats) {
                ChatMessage chatMessage = new ChatMessage();
                String doctorName = "";
                // The name is read from the message row rather than the doctor table; the insert
                // methods here write '' as nickName, so the fallback below applies unless a remark
                // value is present.
                String nickName = singlechat.getString("nickName");
                String doctorRemark = singlechat.getString("doctorRemark");
                if(!TextUtils.isEmpty(nickName)){
                    doctorName = nickName;
                }
                if(!TextUtils.isEmpty(doctorRemark)){
                    doctorName = doctorRemark;
                }
                if(TextUtils.isEmpty(doctorName)){
                    doctorName = "医生";
                }

                chatMessage._id = singlechat.getInt("_id", 0);
                chatMessage.msgId = singlechat.getString("msgId");
                chatMessage.targetId = singlechat.getString("targetId");
                chatMessage.senderId = singlechat.getString("senderId");
                chatMessage.isFromMySelf = singlechat.getInt("isFromMySelf", 0);
                chatMessage.sendTime = singlechat.getLong("sendTime", 0);
                chatMessage.msgType = singlechat.getInt("msgType", 0);
                chatMessage.content = singlechat.getString("content");
                // Unlike the list queries, path here is the message's own path column.
                chatMessage.path = singlechat.getString("path");
                chatMessage.parentID = singlechat.getString("parentID");
                chatMessage.showStatus = singlechat.getInt("showStatus", 0);
                chatMessage.extmsg = singlechat.getString("extmsg");
                chatMessage.doctorImg = doctorImg;
                chatMessage.doctorId = singlechat.getString("doctorId");
                chatMessage.doctorName = doctorName;
                list.add(chatMessage);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void updateChatRecord(ChatMessage chatrecord) {
    }

    public DoctorTable getDoctorInfo(String userName) {
        DoctorTable model = null;
        try {
            // Passes userName to findById as the primary-key value; null comes back on
            // DbException.
            model = db.findById(DoctorTable.class, userName);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Replaces the whole cached doctor list: when at least one contact is given, all DoctorTable
     * rows are deleted, the new ones saved, then a chat table is ensured for each contact. An
     * empty list changes nothing.
     */
    public void insertChatContact(List<EnDoctor> dataList) {
        List<Object> doctorList = new ArrayList<Object>();
        for (int i = 0; i < dataList.size(); i++) {
            EnDoctor chatContact = dataList.get(i);
            DoctorTable doctor = new DoctorTable();
            doctor.setId(chatContact.DoctorId);
            doctor.setUserName(chatContact.UserName);
            doctor.setNickName(chatContact.NickName);
            doctor.setDoctorRemark(chatContact.DoctorRemark);
            doctor.setHeadImg(chatContact.HeadImg);
            doctor.setPhone(chatContact.Phone);
            doctor.setAge(chatContact.Age);
            doctor.setSex(chatContact.Sex);
            doctor.setHospitalId(chatContact.HospitalId);
            doctor.setHospitalName(chatContact.HospitalName);
            doctor.setDepartmentId(chatContact.DepartmentId);
            doctor.setDepartmentName(chatContact.DepartmentName);
            doctor.setProfessionalId(chatContact.ProfessionalId);
            doctor.setProfessionalName(chatContact.ProfessionalName);
            doctor.setRankId(chatContact.RankId);
            doctor.setRankName(chatContact.RankName);
            doctor.setIntegral(chatContact.Integral);
            doctor.setDutyDayOfWeek(chatContact.DutyDayOfWeek);
            doctor.setDutyStartTime(chatContact.DutyStartTime);
            doctor.setDutyEndTime(chatContact.DutyEndTime);
            doctor.setWorkingTime(chatContact.WorkingTime);
            doctor.setCallCharge(chatContact.CallCharge);
            doctor.setRemark(chatContact.Remark);
            doctorList.add(doctor);
        }
        if (doctorList.size() > 0) {
            try {
                // Delete runs before save so doctors missing from the new list do not remain; if
                // delete or save throws, the table-creation step is skipped.
                this.db.delete(DoctorTable.class);
                this.db.saveOrUpdate(doctorList);
                this.execNonQuery(dataList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //创建表
    private void execNonQuery(List<EnDoctor> dataList) {
        // Creates one conversation table per contact; IF NOT EXISTS leaves existing tables and
        // their messages untouched on repeated syncs, and this column order is what the positional
        // INSERTs rely on.
        try {
            for (int i = 0; i < dataList.size(); i++) {
                String ctable = "singlechat_"+dataList.get(i).UserName;
                String sql ="CREATE TABLE IF NOT EXISTS " + quoteIdentifier(ctable)
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "msgId VARCHAR(64), targetId VARCHAR(64), senderId VARCHAR(64),"
                        + "nickName VARCHAR(64),"
                        + "categoryId INTEGER, "
                        + "isFromMySelf BOOLEAN, sendTime TEXT, "
                        + "receiveTime TEXT,msgType INTEGER, "
                        + "content TEXT, readStatus INTEGER, "
                        + "sendStatus INTEGER, path TEXT, "
                        + "parentID VARCHAR(64), showStatus INTEGER, "
                        + "extmsg TEXT); ";
                this.db.execNonQuery(sql);
            }
        } catch (DbException e) {
            // A failure ends the loop, so contacts after the failing one get no table.
            e.printStackTrace();
        }
    }

    //插入礼物信息
    public void insertChatGift(List<ChatGift> dataList) {
        // Same replace-all pattern as insertChatContact: only a non-empty list deletes and
        // rewrites GiftTable.
        List<Object> giftList = new ArrayList<Object>();
        for (int i = 0; i < dataList.size(); i++) {
            ChatGift chatGift = dataList.get(i);
            GiftTable gift = new GiftTable();
            gift.setId(chatGift.GiftId);
            gift.setFullName(chatGift.FullName);
            gift.setImgPath(chatGift.ImgPath);
            gift.setPrice(chatGift.Price);
            gift.setIntegral(chatGift.Integral);
            gift.setSortCode(chatGift.SortCode);
            gift.setRemark(chatGift.Remark);
            gift.setCreateDate(chatGift.CreateDate);
            giftList.add(gift);
        }
        if (giftList.size() > 0) {
            try {
                this.db.delete(GiftTable.class);
                this.db.saveOrUpdate(giftList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //礼物表为空时写入礼物信息
    public void insertChatGiftDB(List<ChatGift> dataList){
        try {
            // Seeds the table only when it holds no rows; a table that already has rows is never
            // refreshed here. Each gift's fields are copied as in insertChatGift.
            GiftTable firstGift = db.findFirst(GiftTable.class);
            if(firstGift == null){
                List<Object> giftList = new ArrayList<Object>();
                for (int i = 0; i < dataList.size(); i++) {
                    ChatGift chatGift = dataList.get(i);
                    GiftTable gift = new GiftTable();
                    gift.setId(chatGift.GiftId);
                    gift.setFullName(chatGift.FullName);
                    gift.setImgPath(chatGift.ImgPath);
                    gift.setPrice(chatGift.Price);
                    gift.setIntegral(chatGift.Integral);
                    gift.setSortCode(chatGift.SortCode);
                    gift.setRemark(chatGift.Remark);
                    gift.setCreateDate(chatGift.CreateDate);
                    giftList.add(gift);
                }
                if (giftList.size() > 0) {
                    this.db.delete(GiftTable.class);
                    this.db.saveOrUpdate(giftList);
                }
            }

        } catch (Exception e) {
            // A failure in findFirst or in the write is printed and ignored.
            e.printStackTrace();
        }
    }

}
