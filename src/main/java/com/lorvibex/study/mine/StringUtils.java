package com.lorvibex.study.mine;

/**
 * Tests on texts that may be null.
 */
public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	public static boolean isNotBlank(String text) {
		return text != null && text.trim().length() > 0;
	}
}
