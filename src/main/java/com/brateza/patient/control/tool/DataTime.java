package com.brateza.patient.control.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 时间与 "yyyy-MM-dd HH:mm:ss" 字符串的转换 */
public class DataTime {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 当前时间 */
	public static String getCurrentDate() {
		return getDateToString(System.currentTimeMillis());
	}

	/** 字符串转为毫秒时间戳；无法解析（含null）时为当前时间 */
	public static long getStringToDate(String time) {
		try {
			return new SimpleDateFormat(PATTERN).parse(time).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}

	/** 毫秒时间戳转为字符串 */
	public static String getDateToString(long time) {
		return new SimpleDateFormat(PATTERN).format(new Date(time));
	}
}
