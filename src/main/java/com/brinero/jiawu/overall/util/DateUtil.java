/*
 * Formats and parses dates with patterns chosen by a style number and the Chinese locale, building
 * a new SimpleDateFormat on every call. Parsing trims the text, is strict, and returns null for
 * blank or unparsable input. The comparison helpers choose the style from the trimmed text length
 * and return false whenever either side cannot be parsed. The remaining public names only forward
 * to format or parse.
 */
package com.brinero.jiawu.overall.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 * 样式(style)为格式串的长度: 10 yyyy-MM-dd, 14 yyyyMMddHHmmss, 16 yyyy-MM-dd HH:mm, 19 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {

	/**
	 * 样式对应的格式串,未知样式按19处理
	 */
	private static String getPattern(int style) {
		switch (style) {
		case 10:
			return "yyyy-MM-dd";
		case 14:
			return "yyyyMMddHHmmss";
		case 16:
			return "yyyy-MM-dd HH:mm";
		// Any other style falls here: style 12 or 0 formats as yyyy-MM-dd HH:mm:ss.
		default:
			return "yyyy-MM-dd HH:mm:ss";
		}
	}

	/**
	 * 当前时间
	 */
	public static Date now() {
		return new Date();
	}

	/**
	 * 按样式格式化日期,date为null时取当前时间
	 */
	public static String format(Date date, int style) {
		return format(date, getPattern(style));
	}

	/**
	 * 按格式串格式化日期,date为null时取当前时间
	 */
	private static String format(Date date, String pattern) {
		// A null date formats as the current time rather than failing.
		if (date == null) {
			date = now();
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * formatDate, parseDate, parseStyle and parseWithStyle add nothing beyond forwarding to format
	 * or parse with the same arguments.
	 */
	public static String formatDate(Date date, int style) {
		return format(date, style);
	}

	/**
	 * 按样式解析日期,无法解析时返回null
	 */
	public static Date parse(String str, int style) {
		return parse(str, getPattern(style));
	}

	/**
	 * 按格式串解析日期,无法解析时返回null
	 */
	public static Date parse(String str, String pattern) {
		if (str == null || str.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		// Non-lenient parsing returns null for a month 13 or a February 30, instead of rolling
		// such values into the next month or year.
		format.setLenient(false);
		try {
			// DateFormat.parse(String) does not require the whole text to be consumed, so text
			// left over after a complete match is ignored rather than rejected.
			return format.parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String str, int style) {
		return parse(str, style);
	}

	public static Date parseDate(String str, String pattern) {
		return parse(str, pattern);
	}

	public static Date parseStyle(String str, int style) {
		return parse(str, style);
	}

	public static Date parseWithStyle(String str, int style) {
		return parse(str, style);
	}

	/**
	 * 按文本长度(10/14/16/19)解析,其余长度返回null
	 */
	private static Date parseByLength(String str) {
		if (str == null) {
			return null;
		}
		// The trimmed length doubles as the style, so a 16-character text is parsed with
		// yyyy-MM-dd HH:mm. A 19-character text that matches no pattern still yields null.
		int length = str.trim().length();
		if (length != 10 && length != 14 && length != 16 && length != 19) {
			return null;
		}
		return parse(str, length);
	}

	/**
	 * 是否为有效日期:样式10/14/16/19之一,或Date.toString()的文本
	 */
	public static boolean isValidDate(String str) {
		if (str == null || str.trim().length() == 0) {
			return false;
		}
		if (parseByLength(str) != null) {
			return true;
		}
		// As a fallback, this accepts the English text produced by Date.toString, which gives
		// weekday, month, day, time, zone and year.
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		try {
			return format.parse(str.trim()) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 时间time是否已到开始时间start(time不早于start)
	 */
	public static boolean isInRange(String start, String time) {
		Date startDate = parseByLength(start);
		Date date = parseByLength(time);
		// Unparsable input on either side gives false, so callers cannot tell "not yet started"
		// from "bad text".
		if (startDate == null || date == null) {
			return false;
		}
		// Equal times count as reached, because only a strictly earlier time fails.
		return !date.before(startDate);
	}

	/**
	 * 时间first是否早于second
	 */
	public static boolean isBefore(String first, String second) {
		Date firstDate = parseByLength(first);
		Date secondDate = parseByLength(second);
		if (firstDate == null || secondDate == null) {
			return false;
		}
		// Strictly earlier only: two equal times give false.
		return firstDate.before(secondDate);
	}
}
