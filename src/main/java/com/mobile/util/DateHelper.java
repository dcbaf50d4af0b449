/*
 * Formats, parses and compares java.util.Date values, mixing shared SimpleDateFormat fields, the
 * deprecated Date getters and Calendar arithmetic. StrToDate feeds the string-to-string format
 * overload, which convertTime uses, and buildDate backs the string overload of isToday. Weekdays
 * are numbered two ways: dayOfWeek gives Sunday=0..Saturday=6 and getDayOfWeek gives
 * Monday=1..Sunday=7. getCurWeekDays builds a Monday-to-Sunday week that isThisWeek compares by
 * its Monday. Month lengths come either from Calendar or from the fixed ALLDAYS tables.
 */
package com.mobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	
	/**
	 * Days per month indexed by month-1 (January at 0); this table has a 28-day February and
	 * ALLDAYSONE below has the 29-day one.
	 */
	public static int[] ALLDAYS = new int[]{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	public static int[] ALLDAYSONE = new int[]{ 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	/**
	 * Labels in Sunday-first order, matching Date.getDay() indices 0..6; WEEKASC holds the same
	 * labels in Monday-first order.
	 */
	public static String[] WEEKSTR = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	public static String[] WEEKASC = { "周一", "周二", "周三", "周四", "周五", "周六","周日"};
	/**
	 * Year-month formatter; other methods split its output on '-' to read the numeric year or
	 * month.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
	public static SimpleDateFormat datechineseSDF = new SimpleDateFormat(
			"yyyy年MM月dd日");
	public static SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat dateXSDF = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm");
	public static SimpleDateFormat datetimeSDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat dateTSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * The "00:00:00" part has no pattern letters and is copied literally, so any two instants on
	 * the same calendar day format to the same string.
	 */
	public static SimpleDateFormat wsdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");	

	public static SimpleDateFormat timeSDF = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat timeSDF2 = new SimpleDateFormat("HHmm");
	public static SimpleDateFormat timehmsSDF = new SimpleDateFormat("HH:mm:ss");


	public static String DateFormatChinese(Date date) {
		return datechineseSDF.format(date);
	}

	public static String DateFormat(Date date) {
		return dateSDF.format(date);
	}

	public static String DateFormatTimeSDF(Date date) {
		return datetimeSDF.format(date);
	}

	public static String TimeFormat(Date date) {
		return timeSDF.format(date);
	}

	public static String TimeHmsFormat(Date date) {
		return timehmsSDF.format(date);
	}	

	/**
	 * Appends a midnight time without validating, e.g. "2013-06-24" becomes "2013-06-24 00:00:00".
	 */
	public static String ZeroTimeFormat(String s) {
		return s+" 00:00:00";
	}
	
	public static String TimePlusFormat(String s, String s2) {
		return s+" "+s2;
	}	


	/**
	 * 时间格式化
	 * 
	 * @param pattern
	 * @param date
	 * @return
	 */
	public static String format(String pattern, Date date) {
		// A new formatter is built on every call, so any pattern works; an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(date);
	}

	/**
	 * 字符转化为日期
	 * 
	 * @param sourceStr
	 * @param format
	 * @return
	 */
	public static Date StrToDate(String sourceStr, SimpleDateFormat format) {
		Date date = null;
		try {
			// On ParseException the stack trace is printed and null is returned, so callers must
			// check for null.
			date = format.parse(sourceStr);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 字符格式化处理
	 * 
	 * @param sourceStr
	 * @param inFormat
	 * @param outFormat
	 * @return
	 */
	public static String format(String sourceStr, SimpleDateFormat inFormat,
			SimpleDateFormat outFormat) {
		Date date = StrToDate(sourceStr, inFormat);
		// Unparsable input yields null rather than an exception.
		if (date == null) {
			return null;
		}
		return outFormat.format(date);
	}

	/**
	 * 转换时间字符串
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String convertTime(String dateStr) {
		// Rewrites "yyyy-MM-dd HH:mm:ss" as "yyyy/MM/dd HH:mm", e.g. "2013-06-24 06:05:25" becomes
		// "2013/06/24 06:05"; input in any other shape gives null.
		return format(dateStr, datetimeSDF, dateXSDF);
	}

	/**
	 * 返回日期间的天数
	 * 
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public static int dateDiff(Date beginTime, Date endTime) {
		// Both ends are cut to local midnight so the time of day does not count; rounding turns a
		// 23- or 25-hour span across a clock change into one day.
		Date bTime = getDate(beginTime);
		Date eTime = getDate(endTime);
		double result = (eTime.getTime() - bTime.getTime()) / (1000.0 * 60 * 60 * 24);
		return (int) Math.round(result);
	}

	public static int dateDiff(String beginTime, String endTime) {
		// Only text before the first space is used, and '-' becomes '/' for the deprecated
		// Date(String) parse, e.g. "2013-06-24 08:00" becomes "2013/06/24".
		Date bTime = new Date(beginTime.split(" ")[0].replace('-', '/'));
		Date eTime = new Date(endTime.split(" ")[0].replace('-', '/'));
		double result = (eTime.getTime() - bTime.getTime()) / (1000.0 * 60 * 60 * 24);
		return (int) Math.round(result);
	}

	/**
	 * 返回间隔小时数
	 * 
	 * @param beginTime
	 *            开始时间
	 * @param endTime
	 * @return
	 */
	public static double hourDiff(Date beginTime, Date endTime) {
		double result = (endTime.getTime() - beginTime.getTime()) / (1000.0 * 60 * 60);
		// Truncates to two decimals: 100 minutes is 1.666… hours and returns 1.66.
		return (Math.floor(result * 100) / 100);
	}

	/**
	 * 返回天，时，分，秒的间隔数
	 * 
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public static double timeDiff(int calendarField, Date beginTime,
			Date endTime) {
		double result = 0;
		double diff = (endTime.getTime() - beginTime.getTime());
		// Any other field leaves result at 0; Calendar.HOUR is the hour case here, not
		// HOUR_OF_DAY.
		switch (calendarField) {
		case Calendar.DAY_OF_MONTH:
			result = diff / (1000 * 60 * 60 * 24);
			break;
		case Calendar.HOUR:
			result = diff / (1000 * 60 * 60);
			break;
		case Calendar.MINUTE:
			result = diff / (1000 * 60);
			break;
		case Calendar.SECOND:
			result = diff / (1000);
			break;
		}
		return (Math.floor(result * 100) / 100);
	}

	/**
	 * 取得日期
	 * 
	 * @param date
	 * @return
	 */
	public static Date getDate(Date date) {
		// The deprecated year/month/day constructor produces local midnight of the same day.
		return new Date(date.getYear(), date.getMonth(), date.getDate());
	}

	/**
	 * 日期拼接
	 * 
	 * @param date
	 * @param time
	 * @return
	 */
	public static Date dateSpell(Date date, Date time) {
		return new Date(date.getYear(), date.getMonth(), date.getDate(),
				time.getHours(), time.getMinutes(), time.getSeconds());
	}

	/**
	 * 获取当前日期是星期几<br>
	 * 
	 * @param date
	 * @return 当前日期是星期几
	 */
	public static int dayOfWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar counts Sunday as 1, so subtracting 1 gives Sunday=0 to Saturday=6.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 取得一年中的第几天
	 * 
	 * @param date
	 * @return
	 */
	public static int dayOfYear(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 返回月的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getDaysOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// month is 1-based and converted to Calendar's 0-based month; pinning the day to 1 keeps
		// the date from rolling into the next month before the maximum is read, e.g. (2024, 2)
		// returns 29.
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DATE);
	}

	/**
	 * 日期加减
	 * 
	 * @param date
	 * @param calendarField
	 * @param value
	 * @return
	 */
	public static Date Add(Date date, int calendarField, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar normalizes overflow, so adding one MONTH to January 31 lands on the last day of
		// February.
		calendar.add(calendarField, value);
		return calendar.getTime();
	}

	/**
	 * 比较两日期，年，月，日。
	 * 
	 * @param cToday
	 * @param cTemp
	 * @return
	 */
	public static boolean isSameDayCom(Calendar cToday, Calendar cTemp) {
		return cToday.get(Calendar.YEAR) == cTemp.get(Calendar.YEAR)
				&& cToday.get(Calendar.MONTH) == cTemp.get(Calendar.MONTH)
				&& cToday.get(Calendar.DAY_OF_MONTH) == cTemp
						.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取当前星期
	 * 
	 * @return
	 */
	public static int getDayOfWeek() {
		Date now = new Date();
		return getDayOfWeek(now);
	}

	/**
	 * 获取日期星期数(1-7)
	 * 
	 * @param date
	 * @return
	 */
	public static int getDayOfWeek(Date date) {
		// getDay() returns 0 for Sunday; remapping it to 7 gives Monday=1..Sunday=7.
		int index = date.getDay();
		if (index == 0) {
			index = 7;
		}
		return index;
	}

	/**
	 * 获取当前日期属于本月第几周
	 * 
	 * @return
	 */
	public static int weekOfMonth() {
		int index = 2;
		Date now = new Date();
		int date = now.getDate();
		int day = now.getDay();
		// Weeks start on Sunday; firstdate is the day-of-month of this week's Sunday, zero or
		// negative when that Sunday is in the previous month.
		int firstdate = date - day;
		Date firstone = (Date) now.clone();
		firstone.setDate(1);
		firstone.getDate();
		int fday = firstone.getDay();
		// offday is the day-of-month of the Saturday ending the month's first week. Example: the
		// 1st is a Wednesday (fday=3), so offday=4; on Friday the 10th firstdate=5, moff=1, add=0,
		// giving week 2; on Friday the 3rd firstdate=-2, giving week 1.
		int offday = 7 - fday;
		int moff = firstdate - offday;
		if (moff <= 0) {
			index = 1;
		} else {
			int add = moff/7;
			index += add;
		}
		
		return index;
	}
	
	public static Date[] getCurWeekDays(Date tmp) {
		Date date = (Date)tmp.clone();
		// A Sunday is moved back a day so it belongs to the week that began the previous Monday.
		if (date.getDay() == 0) 
			date.setDate(date.getDate() - 1);
		Date[] dates = new Date[8];	
		int  tmpweekdate = DateHelper.dayOfWeek(date);								// 当前周的时间点
		// Steps back to the preceding Sunday; setDate accepts zero or negative values and rolls
		// into the previous month.
		date.setDate(date.getDate() - tmpweekdate);		
		Date begin = date;
		// begin is the same object as date, so each pass advances it one day and stores a copy:
		// dates[0] is Monday, dates[6] Sunday.
		for (int i = 0; i < 7; i++) {
			begin.setDate(begin.getDate() + 1);
			dates[i] = (Date) begin.clone();
		}
		//判断当前周属于哪个月
		int up = 0;
		int down = 0;
		// Only month numbers are compared; dates[7] takes a day from the month holding at least
		// four of the seven days, e.g. Monday January 29 to Sunday February 4 stores dates[6].
		int first = Integer.parseInt(sdf.format(dates[0]).split("-")[1]);
		for(int j = 0; j<7; j++){
			if(first == Integer.parseInt(sdf.format(dates[j]).split("-")[1]))
				up++;
			else
				down++;
		}
		if(up>down)
			dates[7] = dates[0];
		else
			dates[7] = dates[6];
		
		return dates;
	}


	/**
	 * 获取一个月最大天数
	 * 
	 * @param month
	 * @param year
	 * @return
	 */
	public static int getMaxDaysOfMonth(int month,int year) {
		int[] alldays = ALLDAYS;
		// Any year divisible by 4 uses the 29-day February table; month is 1-based, and values
		// outside 1..12 throw ArrayIndexOutOfBoundsException.
		if (year % 4 == 0) {
			alldays = ALLDAYSONE;
		}
		return alldays[month - 1];
	}

	/**
	 * 获取当前月最大天数
	 * 
	 * @return
	 */
	public static int getDaysOfCurMonth() {
		// Same table lookup as getMaxDaysOfMonth, for the current year and month read back from
		// sdf.
		String[] dates = sdf.format(new Date()).split("-");
		int year = Integer.parseInt(dates[0]);
		int month = Integer.parseInt(dates[1]);
		int[] alldays = ALLDAYS;
		if (year % 4 == 0) {
			alldays = ALLDAYSONE;
		}
		return alldays[month - 1];
	}

	/**
	 * 获取某天星期数
	 * 
	 * @param index
	 * @return
	 */
	public static String getWeekString(int index) {
		// Accepts both numbering schemes: 0 and 7 map to Sunday, 1..6 to Monday..Saturday; other
		// values throw ArrayIndexOutOfBoundsException.
		if(index == 7){
			index = 0;
		}
		return WEEKSTR[index];
	}

	/**
	 * 取得当前星期数
	 * 
	 * @return
	 */
	public static String getNowString() {
		int index = new Date().getDay();
		return getWeekString(index);
	}

	/**
	 * 获取日期星期数
	 * 
	 * @param date
	 * @return
	 */
	public static String getDateOfWeekString(Date date) {
		int index = getDayOfWeek(date);
		return getWeekString(index);
	}

	/**
	 * 判断是否今天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isToday(Date date) {
		Date now = new Date();
		return date.getYear() == now.getYear()
				&& date.getMonth() == now.getMonth()
				&& date.getDate() == now.getDate();
	}

	/**
	 * 判断是否今天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isToday(String date) {
		return isToday(buildDate(date));
	}

	/**
	 * 判断是否当前周
	 * 
	 * @param dates
	 * @return
	 */
	public static boolean isThisWeek(Date dates) {
		Date[] date1 = getCurWeekDays(dates);
		Date[] cur = getCurWeekDays(new Date());
		// Two dates share a week when the Mondays of their weeks format to the same day string.
		String tmp1 = wsdf.format(date1[0]);
		String tmp2 = wsdf.format(cur[0]);
		
		return (tmp1.compareTo(tmp2)==0)?true:false;
	}

	/**
	 * 判断是否当前月
	 * 
	 * @param dates
	 * @return
	 */
	public static boolean isThisMonth(Date dates) {
		Date now = new Date();
		int year = now.getYear();
		int month = now.getMonth();
		
		return dates.getYear() == year && dates.getMonth() == month;
	}

	/**
	 * 构建date
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Date buildDate(String dateStr) {
		// A string with exactly one colon, such as "2013-06-24 06:05", gets ":00" appended before
		// '-' becomes '/' for the deprecated Date(String) parse.
		if (dateStr.split(":").length == 2) {
			dateStr += ":00";
		}
		return new Date(dateStr.replace('-', '/'));
	}

	/**
	 * 秒 转为 00:00:00
	 * 
	 * @param time
	 * @return
	 */
	public static String secondToTimeString(int time) {
		// Hours are not capped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
		int h = (time / 3600);
		int m = (time - h * 3600) / 60;
		int s = (time - h * 3600) % 60;
		return String.format("%02d:%02d:%02d", h, m, s);
	}

	public static void main(String[] args) {
		String dataStr = DateHelper.convertTime("2013-06-24T06:05:25");
		System.out.println(dataStr);
	}


	
	
}
