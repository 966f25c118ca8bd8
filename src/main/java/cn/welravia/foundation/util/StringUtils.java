/*
 * Static string checks: null or empty, parsing a yyyy-MM-dd date, mobile number, and digits only.
 */
package cn.welravia.foundation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	public static boolean isEmptyOrNull(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Parses "yyyy-MM-dd"; null when the text is not such a date.
	 */
	public static Date convertStringToDate(String s) {
		if (isEmptyOrNull(s)) {
			return null;
		}
		try {
			// The format is lenient and ignores trailing text, so "2021-02-30" becomes 2 March and
			// "2021-01-01x" parses.
			return new SimpleDateFormat("yyyy-MM-dd").parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobile(String s) {
		// matches needs the whole string, e.g. "13912345678" passes and "12912345678" fails.
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	/** Digits only. */
	public static boolean isNumeric(String s) {
		// An empty string fails because \d+ needs at least one digit.
		return s != null && s.matches("\\d+");
	}
}
