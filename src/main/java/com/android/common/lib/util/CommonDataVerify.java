/*
 * Two static input checks; both return false on null instead of throwing.
 */
package com.android.common.lib.util;

public class CommonDataVerify {
	/**
	 * Mainland mobile number: 11 digits starting with 1, nothing around them.
	 */
	public static boolean isMobilePhoneNo(String s) {
		// matches requires the whole string to fit, so a trailing space or a +86 prefix fails.
		return s != null && s.matches("1\\d{10}");
	}

	/**
	 * True when Double.parseDouble accepts the text.
	 */
	public static boolean isDouble(String s) {
		try {
			// Also accepts forms such as "1e3", "NaN" and " 2.5 "; a null argument throws and is
			// caught.
			Double.parseDouble(s);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
