/*
 * Robolectric tests of the two test screens. On the API screen, the send-auth-code and get-zones
 * actions are each run with the execute button, and each waits for its label in the result view.
 * The QR screen must host a CaptureFragment and close on its left title button.
 */
package com.android.shctp.jifenmao.test;

import android.app.Activity;
import android.widget.TextView;

import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.R;
import com.google.zxing.client.android.CaptureFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TestScreensTest extends AppTestBase {

	@Test
	public void apiButtonsReachServer() {
		final Activity a = open(ApiTestActivity.class);
		click(a, R.id.btn_send_auth_code);
		type(a, R.id.et1, "13700000007");
		click(a, R.id.btn_excute);
		// Polls until the result label reads "result", which marks the server call as finished.
		waitUntil("the server's answer", () -> "result".equals(((TextView) a.findViewById(R.id.tv_result)).getText().toString()));
		// The server side of the test stores the SMS code it sent, and that code must have six
		// characters.
		assertEquals(6, server.smsCode("13700000007").length());
		click(a, R.id.btn_get_zones);
		click(a, R.id.btn_excute);
		waitUntil("the zones", () -> "zones".equals(((TextView) a.findViewById(R.id.tv_result)).getText().toString()));
		assertEquals("海珠区", ((TextView) a.findViewById(R.id.et_result)).getText().toString()); // the first city's third district
	}

	@Test
	public void qrCodeScreenOpens() {
		QRCodeTestActivity a = open(QRCodeTestActivity.class);
		// The scanner is the fragment inside fragment_container.
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CaptureFragment);
		click(a, R.id.tv_leftView);
		assertTrue(a.isFinishing());
	}
}
