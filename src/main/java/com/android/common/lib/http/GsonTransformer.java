/*
 * Used as the AQuery reply Transformer: decodes the bytes with the given encoding and maps the
 * JSON onto the requested class through one shared Gson.
 */
package com.android.common.lib.http;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;

/**
 * Turns AQuery reply bytes into the requested type with Gson; null when they do not parse.
 */
public class GsonTransformer implements Transformer {
	private static final GsonTransformer instance = new GsonTransformer();
	private final Gson gson = new Gson();

	public static GsonTransformer getInstance() {
		return instance;
	}

	@Override
	public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
		try {
			return gson.fromJson(new String(data, encoding), type);
		} catch (Exception e) {
			// Both an unknown encoding name and malformed JSON end here and give null.
			return null;
		}
	}
}
