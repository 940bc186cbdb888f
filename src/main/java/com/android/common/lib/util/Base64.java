/*
 * Wraps the platform Base64 encoder so callers get one-line padded text, either from raw bytes or
 * from a string encoded as UTF-8.
 */
package com.android.common.lib.util;

import java.nio.charset.Charset;

/**
 * Standard Base64 with padding on a single line (no line breaks), as the server expects.
 */
public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static String encode4UTF8(String s) {
		return encode(s.getBytes(Charset.forName("UTF-8")));
	}
}
