/*
 * Checks whether text is an email address or a mainland mobile number; null always gives false.
 */
package com.lorvibex.study.util;

import java.util.regex.Pattern;

public class Validator {

	/**
	 * A local part of word characters, dots, plus or hyphen, then a domain with at least one dot.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** A mainland mobile number: 11 digits starting with 1. */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isPhone(String text) {
		return text != null && PHONE.matcher(text).matches();
	}
}
