package com.android.common.lib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EasyDateUtils {
	private static final String[] long_days = new String[]{"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	private static final String[] short_days = new String[]{"周日","周一","周二","周三","周四","周五","周六"};
	private static final String[] mini_days = new String[]{"日","一","二","三","四","五","六"};
	
	/**
	 * 根据模式格式化指定的日期，返回指定格式的日期的字符串
	 * @param d
	 * @param sFormat
	 * @return String
	 */
	public static String formatDate(Date d, String sFormat){
		String sDate = null;
		// A null date gives null rather than an exception.
		if (d != null){
			// A fresh formatter per call keeps concurrent callers from sharing SimpleDateFormat
			// state.
			SimpleDateFormat sdFormat = new SimpleDateFormat(sFormat,Locale.getDefault());
			sDate = sdFormat.format(d);
		}
		return sDate;
	}
		
	/**
	 * 根据指定格式将指定的日期字符串转换成标准格式的日期
	 * @param sDate
	 * @param sDataFormat
	 * @return Date
	 */
	public static Date parseDateString(String sDate,String sDataFormat){
		Date d = null;
		// Null or empty input gives null without parsing; an unparseable string also gives null
		// after the stack trace is printed.
		if(!TextUtils.isEmpty(sDate)){
			SimpleDateFormat sdFormat = new SimpleDateFormat(sDataFormat,Locale.getDefault());
			try {
				d = sdFormat.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return d;
	}
	
	/**
	 * 比较两个日期
	 * @param d1
	 * @param d2
	 * @return int,>0:d1>d2 <0:d1<d2 =0:d1==d2
	 */
	public static int compareDate(Date d1,Date d2){
		// Both dates must be non-null. The result is -1, 0 or 1 rather than the time difference,
		// so no long has to be narrowed to int.
		long time1 = d1.getTime();
		long time2 = d2.getTime();
		return time1 > time2 ? 1 : time1 < time2 ? -1 : 0;
	}
	
	/**
	 * 根据日期返回对应的星期的字符串 e.g:返回--“星期日、星期一、……”
	 * @param date
	 * @return String
	 */
	public static String getLongWeekDay(Date date){
		String sWeekDay = null;
		if (date != null){
			// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday) and the tables start at Sunday, so
			// Monday, which is 2, maps to index 1.
			sWeekDay = long_days[getDayOfWeek(date) - 1];
		}
		return sWeekDay;
	}
	
	/**
	 * 根据日期返回对应的星期的字符串 e.g:返回--“周日、周一、周二、……”
	 * @param date
	 * @return String
	 */
	public static String getShortWeekDay(Date date){
		String sWeekDay = null;
		if (date != null){
			sWeekDay = short_days[getDayOfWeek(date) - 1];
		}
		return sWeekDay;
	}
	
	/**
	 * 根据日期返回对应的星期的字符串 e.g:返回--“日、一、二、……”
	 * @param date
	 * @return String
	 */
	public static String getMiniWeekDay(Date date){
		String sWeekDay = null;
		if (date != null){
			sWeekDay = mini_days[getDayOfWeek(date) - 1];
		}
		return sWeekDay;
	}
	
	/**
	 * 根据指定的日期增加n个小时(可正负)
	 * @param d
	 * @param n
	 * @return Date
	 */
	public static Date addHour(Date d,int n){
		return addDate(d,Calendar.HOUR_OF_DAY,n);
	}
	
	/**
	 * 根据指定的日期增加n分钟(可正负)
	 * @param d
	 * @param n
	 * @return Date
	 */
	public static Date addMinute(Date d,int n){
		return addDate(d,Calendar.MINUTE,n);
	}

	/**
	 * 根据指定的日期在指定的时间字段上增加n(可正负)
	 * @param date
	 * @param field:时间字段 e.g:Calendar.DATE等
	 * @param n
	 * @return Date
	 */
	private static Date addDate(Date date,int field,int n){
		// Uses the default time zone. add carries into larger fields and clamps the day, so Jan 31
		// plus one month lands on the last day of February.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(field, n);
		return c.getTime();
	}
	
	/**
	 * 根据指定的日期增加天数
	 * @param date
	 * @param n
	 * @return Date
	 */
	public static Date addDayOfYear(Date date,int n){
		return addDate(date,Calendar.DAY_OF_YEAR,n);
	}
	
	/**
	 * 根据指定的日期增加月数
	 * @param date
	 * @param n
	 * @return Date
	 */
	public static Date addMonth(Date date,int n){
		return addDate(date,Calendar.MONTH,n);
	}
	
	/**
	 * 根据指定的日期增加年数
	 * @param date
	 * @param n
	 * @return Date
	 */
	public static Date addYear(Date date,int n){
		return addDate(date,Calendar.YEAR,n);
	}
	
	/**
	 * 设置指定日期的指定时间字段的值
	 * @param date
	 * @param field:时间字段 e.g:Calendar.DATE等
	 * @param value
	 * @return Date
	 */
	public static Date setDate(Date date,int field,int value){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar is lenient by default, so out-of-range values roll over; day 32 of January
		// becomes February 1.
		c.set(field, value);
		return c.getTime();
	}
	
	/**
	 * 设置指定日期为一年中的第几天
	 * @param date
	 * @param day:1-366
	 * @return Date
	 */
	public static Date setDayOfYear(Date date,int day){
		return setDate(date,Calendar.DAY_OF_YEAR,day);
	}
	
	/**
	 * 设置指定日期的月份
	 * @param date
	 * @param month:0-11
	 * @return Date
	 */
	public static Date setMonth(Date date,int month){
		return setDate(date,Calendar.MONTH,month);
	}
	
	/**
	 * 设置指定日期的日子
	 * @param date
	 * @param day:1-31
	 * @return Date
	 */
	public static Date setDayOfMonth(Date date,int day){
		return setDate(date,Calendar.DATE,day);
	}
	
	/**
	 * 设置指定日期的星期
	 * @param date
	 * @param day:1-7
	 * @return Date
	 */
	public static Date setDayOfWeek(Date date,int day){
		return setDate(date,Calendar.DAY_OF_WEEK,day);
	}
	
	/**
	 * 设置指定日期的年份
	 * @param date
	 * @param year:2008,2009 etc.
	 * @return Date
	 */
	public static Date setYear(Date date,int year){
		return setDate(date,Calendar.YEAR,year);
	}
	
	/**
	 * 根据指定的日期获取对应的日期信息
	 * @param date 日期
	 * @param field 日历字段 例如：年 月 日 周等日历字段
	 * @return int
	 */
	public static int getDateField(Date date,int field){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(field);
	}
	
	/**
	 * 获取指定日期是几月
	 * @param date
	 * @return int:0-11
	 */
	public static int getMonth(Date date){
		return getDateField(date,Calendar.MONTH);
	}
	
	/**
	 * 获取指定日期是几号
	 * @param date
	 * @return int:1-31
	 */
	public static int getDayOfMonth(Date date){
		return getDateField(date,Calendar.DATE);
	}
	
	/**
	 * 获取指定日期是星期几
	 * @param date
	 * @return int 1-7 (星期日-星期六)
	 */
	public static int getDayOfWeek(Date date){
		return getDateField(date,Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * 获取指定日期年分
	 * @param date
	 * @return int
	 */
	public static int getYear(Date date){
		return getDateField(date,Calendar.YEAR);
	}
	
	/**
	 * 获取指定日期为一年中的第几天
	 * @param date
	 * @return int
	 */
	public static int getDayOfYear(Date date){
		return getDateField(date,Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * 获取指定日期所在月的第一天
	 * @param date
	 * @return
	 */
	public static Date getFirstDayOfMonth(Date date){
		// Adding zero days only passes the date through a Calendar; the time of day is kept, so
		// the result is day 1 at the same clock time.
		return setDayOfMonth(addDayOfYear(date, 0), 1);
	}
	
	/**
	 * 获取指定日期所在月的最后一天
	 * @param date
	 * @return
	 */
	public static Date getLastDayOfMonth(Date date){
		// Move to the next month, set day 1, then step back one day: 2024-01-31 gives 2024-02-29,
		// then 2024-02-01, then 2024-01-31. Setting day 1 before stepping back avoids the clamping
		// of short months.
		Date d = addMonth(date,1);
		return addDayOfYear(setDayOfMonth(d, 1), -1);
	}
	
	/**
	 * 获取指定日期所在月的天数
	 * @param date
	 * @return
	 */
	public static int getDaysOfMonth(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Accounts for leap years: 29 for February 2024, 28 for February 2023.
		int daysOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		return daysOfMonth;
	}
	
	/**
	 * 获取当月第几天的日期
	 * @param date
	 * @param dayOfMonth
	 * @return
	 */
	public static Date getDateOfMonth(Date date,int dayOfMonth){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Lenient setting, so 0 gives the last day of the previous month and 32 spills into the
		// next one.
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return c.getTime();
	}
}
