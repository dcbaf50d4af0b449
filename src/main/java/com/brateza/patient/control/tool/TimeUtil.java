/*
 * Converts between Date values and text in fixed patterns, and builds Chinese relative-time labels
 * such as hours ago or days remaining. Every formatter is created inside the method that uses it,
 * so no SimpleDateFormat is shared between calls or threads. isDiffTime, dateAfter, changeDate and
 * changeTwoDate parse through DateHelper with its datetimeSDF, while the other methods parse with
 * their own patterns. dateAgo falls back to stringFormat for anything not on today's date.
 */
package com.brateza.patient.control.tool;

import android.annotation.SuppressLint;

import com.mobile.util.DateHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	public  static  String getCurrentTime(String pattern){
		SimpleDateFormat df = new SimpleDateFormat(pattern);//设置日期格式
		return df.format(new Date());
	}

	/**
	 * Uses the same pattern that StringToDate parses, so the two round-trip to the second;
	 * milliseconds are dropped.
	 */
	public static String DateToString(Date date){
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format1.format(date);
	}

	public static Date StringToDate(String dateStr) throws ParseException {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format1.parse(dateStr);
	}

	public static String DateToAcceptString(Date startDate,Date stopDate){
		// Hours and minutes are not zero-padded, so 9:05 to 17:30 gives 9:5-17:30.
		String  timeStr=startDate.getHours()+":"+startDate.getMinutes()+"-"+stopDate.getHours()+":"+stopDate.getMinutes();
		return timeStr;
	}
    

    
 	/**
	 * 格式化时间，比如2014-11-12 16：32 转成  2014-11-12
	 */
	public static String stringFormat(String timeStr)
	{
		String str="";
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Parsing reads only the leading date part, so 2014-11-12 16:32 becomes 2014-11-12;
			// text that cannot be parsed leaves the empty string.
			str=df.format(df.parse(timeStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * 返回距今的相对时间描述
	 */
	public static String isDiffTime(String sourceStr)
	{
		String time="";
		Date today=new Date();
		Date sourceDate=DateHelper.StrToDate(sourceStr, DateHelper.datetimeSDF);
		// A negative day count, from a source later than now, matches no branch and returns the
		// empty string.
		int datediff=(int) DateHelper.timeDiff(Calendar.DATE,sourceDate ,today );
		if(datediff==0)
		{
			double hourdiff=DateHelper.timeDiff(Calendar.HOUR,sourceDate ,today );
			if(hourdiff>=1)
				time=(int)hourdiff+"小时前";
			else
			{
				double mindiff=DateHelper.timeDiff(Calendar.MINUTE,sourceDate ,today);
				time=(int)mindiff+"分钟前";
			}
		}
		else if(1==datediff)
		{
			time="昨天";
		}
		else if(2==datediff)
		{
			time="前天";
		}
		else if(3<=datediff)
		{
			time=datediff+"天前";
		}
		return time;
	}

	/**
	 * 返回在一段时间之前
	 */
	@SuppressLint("SimpleDateFormat")
	public static String dateAgo(final String date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr;
		try {
			final Date d1 = new Date(System.currentTimeMillis()), d2 = df.parse(date);
			final long diff = d1.getTime() - d2.getTime();
			final long days = diff / (1000 * 60 * 60 * 24);
			// Splits the gap into whole units by removing the larger ones first: 90061000 ms gives
			// 1 day, 1 hour and 1 minute.
			final long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			final long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

			// Only a source on today's calendar date gets an hour or minute label; any other day
			// shows just its date.
			if (d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth() && d1.getDate() == d2.getDate()) {
				if(hours>0)
				{
					dateStr=hours+"小时前";

				}
				else
				{
					if (minutes==0)
					{
						dateStr="刚刚";
					}
					else
					{
						dateStr=minutes+"分钟前";
					}

				}
			} else {
				dateStr = stringFormat(date);
			}
		} catch (Exception e) {
			dateStr = stringFormat(date);
		}

		return dateStr;
	}


	/**
	 * 返回在一段时间之后
	 */
	public static String dateAfter(String sourceStr)
	{
		String time="";
		Date today=new Date();
		Date sourceDate=DateHelper.StrToDate(sourceStr, DateHelper.datetimeSDF);
		// Arguments run from today to source, the reverse of isDiffTime, so a future source gives
		// positive counts.
		int datediff=(int) DateHelper.timeDiff(Calendar.DATE,today ,sourceDate);
		if(datediff==0)
		{
			double hourdiff=DateHelper.timeDiff(Calendar.HOUR,today ,sourceDate);
			if(hourdiff>=1)
			{
				int mindiff=(int) DateHelper.timeDiff(Calendar.MINUTE,today ,sourceDate);
				// Minutes past the whole hours: 135 minutes with hourdiff 2 gives 2小时15分钟.
				time=(int)hourdiff+"小时"+(mindiff-(int)hourdiff*60)+"分钟";
			}
			else
			{
				int mindiff=(int)DateHelper.timeDiff(Calendar.MINUTE,today ,sourceDate);
				if(mindiff==0)
				{
					int secondsdiff=(int)DateHelper.timeDiff(Calendar.SECOND,today ,sourceDate);
					time=secondsdiff+"秒";
				}
				else
				time=mindiff+"分钟";
			}
		}
		else
		{int hourdiff=(int)DateHelper.timeDiff(Calendar.HOUR,today ,sourceDate);
			// Leftover hours after the whole days: hourdiff 50 with datediff 2 gives 2天2小时.
			time=datediff+"天"+(hourdiff-(int)datediff*24)+"小时";
		}
		return time;

	}

	/**
	 * 替换时间字符格式
	 */
	public static String changeDate(String sourceStr)
	{
		Date sourceDate=DateHelper.StrToDate(sourceStr, DateHelper.datetimeSDF);
		 SimpleDateFormat format1=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return format1.format(sourceDate);
	}

	public static String  changeTwoDate(String sourceStr1,String sourceStr2){
		Date date1=DateHelper.StrToDate(sourceStr1, DateHelper.datetimeSDF);
		Date date2=DateHelper.StrToDate(sourceStr2, DateHelper.datetimeSDF);
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);
        String  dateStr;
        // Within one year the end date omits its year, for example 2014年11月12日-12月01日; across
        // years both dates are written in full.
        if(y1==y2){
        	SimpleDateFormat format1=new SimpleDateFormat("yyyy年MM月dd日");
 		    SimpleDateFormat format2=new SimpleDateFormat("MM月dd日");
        	dateStr=format1.format(date1)+"-"+format2.format(date2);
        }else{
        	SimpleDateFormat format1=new SimpleDateFormat("yyyy年MM月dd日");
	 		SimpleDateFormat format2=new SimpleDateFormat("yyyy年MM月dd日");
        	dateStr=format1.format(date1)+"-"+format2.format(date2);
        }
        return dateStr;
	}

}
