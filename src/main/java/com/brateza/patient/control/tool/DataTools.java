package com.brateza.patient.control.tool;

/** 数据转换 */
public class DataTools {

	private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	/** 值班日，如 "1010100" 为 "周一,周三,周五" */
	public static String getRepeatString(String dayOfWeek) {
		StringBuilder days = new StringBuilder();
		for (int i = 0; dayOfWeek != null && i < dayOfWeek.length() && i < WEEK.length; i++) {
			if (dayOfWeek.charAt(i) == '1') {
				days.append(days.length() == 0 ? "" : ",").append(WEEK[i]);
			}
		}
		return days.toString();
	}
}
