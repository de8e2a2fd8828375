/*
 * Date helpers that format the current time or shift a date by whole days using SimpleDateFormat
 * and Calendar.
 */
package one.hh.oneclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期相关的共通方法
 */
public class DateUtils {

	/** 文章日期的格式(与服务器的makettime一致) **/
	public static final String DATE_YYYY_MM_DD = "yyyy-MM-dd";

	/**
	 * 今天的日期(yyyy-MM-dd)
	 */
	public static String getNowDate() {
		return new SimpleDateFormat(DATE_YYYY_MM_DD).format(new Date());
	}

	/**
	 * 第index篇文章的日期：第1篇为firstDate，每往前一篇早一天
	 * 
	 * @param firstDate 最新文章的日期(yyyy-MM-dd)
	 * @param index 文章的下标(从1开始)
	 * @return 文章的日期(yyyy-MM-dd)，firstDate不是日期时为""
	 */
	public static String getCurrentArticleOfDate(String firstDate, int index) {
		// A new formatter is made on every call because SimpleDateFormat is not thread-safe and
		// must not be shared.
		SimpleDateFormat format = new SimpleDateFormat(DATE_YYYY_MM_DD);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(firstDate));
			// Moves back index-1 days: index 1 adds 0 (the first date itself), index 3 adds -2,
			// index 0 gives the day after; Calendar carries the change across month and year ends.
			calendar.add(Calendar.DAY_OF_MONTH, 1 - index);
			return format.format(calendar.getTime());
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * 当前时间(yyyy-MM-dd HH:mm:ss)
	 */
	public static String getSystemDateToString() {
		return new SimpleDateFormat(CommonConst.DATE_YYYY_MM_DD_HH_MM_SS2).format(new Date());
	}

	/**
	 * days天前的日期(yyyy-MM-dd)
	 */
	public static String getSystemDateToString(int days) {
		Calendar calendar = Calendar.getInstance();
		// days 0 gives today and a negative value gives a date in the future.
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat(DATE_YYYY_MM_DD).format(calendar.getTime());
	}
}
