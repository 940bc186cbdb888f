/*
 * Drives HttpHelper against the local stub server and checks both callback paths: a reply parsed
 * into a small class, and a parse failure reported through onError with its code. call() makes one
 * request and waits for whichever callback fires first.
 */
package com.android.common.lib.http;

import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.MyApplication;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class HttpHelperTest extends AppTestBase {

	static class Category {
		long id;
		String title;
	}

	static class Reply {
		int errcode;
		List<Category> data;
	}

	static class Done {
		int errcode;
	}

	/** Runs one request and returns what the callback got: the parsed reply, or "error code". */
	private static <T> Object call(String path, boolean post, Class<T> type) {
		HttpHelper http = new HttpHelper(MyApplication.getInstance());
		http.setUrl("http://127.0.0.1" + path);
		// A one-slot array lets the anonymous callback hand its result back; waitUntil polls it
		// until it is set.
		final Object[] got = new Object[1];
		HttpCallback<T> cb = new HttpCallback<T>() {
			public void onSuccess(int sequenceId, T object) {
				got[0] = object;
			}

			public void onError(int sequenceId, int code, String error) {
				got[0] = "error " + code;
			}
		};
		// Posts a single telephone field; 7 is the sequence id that the callbacks receive.
		if (post) http.post(7, Collections.<String, Object>singletonMap("telephone", "13700000017"), type, cb);
		else http.get(7, type, cb);
		waitUntil("reply to " + path, () -> got[0] != null);
		return got[0];
	}

	@Test
	public void fetchesAndParsesJson() {
		Reply r = (Reply) call("/api/shop/category", false, Reply.class);
		assertEquals(6, r.data.size());
		assertEquals("餐饮美食", r.data.get(0).title);
		// Sending the SMS makes the server hold a code for that phone, which smsCode reads back.
		assertEquals(0, ((Done) call("/api/user/send_sms_message", true, Done.class)).errcode);
		assertEquals(6, server.smsCode("13700000017").length());
		// A reply that does not parse into the type (a page; an object for a list) is AQuery's transform error.
		assertEquals("error -103", call("/info/about", false, Reply.class));
		assertEquals("error -103", call("/api/user/send_sms_message", true, Reply.class));
	}
}
