/*
 * Provides an upper-case hex MD5 digest and a DES round trip whose ciphertext travels as Base64
 * text. Every method turns a failure into null instead of throwing. desEncrypt and desDecrypt
 * share the private des helper, so they reverse each other only when given the same key string.
 */
package com.android.common.lib.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptUtils {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Hex MD5 of the UTF-8 bytes, 32 upper-case characters.
	 */
	public static String toMD5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			// b & 0xff gives a value from 0 to 255, printed as two hex digits per byte; for
			// example, byte -1 becomes FF.
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8)))
				sb.append(String.format("%02X", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			// Reached, for example, when s is null.
			return null;
		}
	}

	/**
	 * DES (first 8 bytes of key, ECB, PKCS5 padding); the cipher bytes come back as Base64 text.
	 * Null text or any failure gives null.
	 */
	public static String desEncrypt(String key, String text) {
		byte[] out = text == null ? null : des(Cipher.ENCRYPT_MODE, key, text.getBytes(UTF8));
		return out == null ? null : Base64.encode(out);
	}

	public static String desDecrypt(String key, String text) {
		byte[] out = null;
		try {
			// Bad Base64 or null text ends in the empty catch, leaving out null, so the method
			// returns null.
			out = des(Cipher.DECRYPT_MODE, key, android.util.Base64.decode(text, android.util.Base64.DEFAULT));
		} catch (Exception e) {
		}
		return out == null ? null : new String(out, UTF8);
	}

	private static byte[] des(int mode, String key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// A key shorter than 8 UTF-8 bytes makes DESKeySpec fail, and the catch below turns
			// that into null.
			cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8))));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
