package com.brateza.patient.control.db;

import org.xutils.DbManager;

/** 每个登录用户一个 xUtils 数据库，以用户名命名 */
public class XUtil3 {

	private static String DB_NAME = "patient";

	/** 登录后设为当前用户名 */
	public static void setDB_NAME(String name) {
		DB_NAME = name;
	}

	public static DbManager.DaoConfig getDaoConfig() {
		return new DbManager.DaoConfig()
				.setDbName(DB_NAME + ".db")
				.setDbVersion(1)
				.setAllowTransaction(true);
	}
}
