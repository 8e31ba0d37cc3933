/*
 * Formats dates as text; formatTime applies a fixed minute-precision pattern through formatDate.
 */
package com.lorvibex.study.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** A time in milliseconds as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long millis) {
		return formatDate(new Date(millis), "yyyy-MM-dd HH:mm");
	}

	public static String formatDate(Date date, String pattern) {
		// A fresh formatter is built on each call, since SimpleDateFormat keeps state and is not
		// thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
