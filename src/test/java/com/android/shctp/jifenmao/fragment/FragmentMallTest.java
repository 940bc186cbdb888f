/*
 * Opens the Mall tab as a logged-in customer and tests its WebView. Outside links go to the
 * browser, and the access token is pushed only into the mall page. The test then calls the page's
 * JavaScript bridge through reflection, to log in and to pay orders. mallOrder creates each order
 * by HTTP, as the page itself would, and PaymentActivity.answerPaid sets the payment answer the
 * bridge receives.
 */
package com.android.shctp.jifenmao.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.activity.customer.CustomerTestBase;
import com.android.shctp.jifenmao.model.Protocol;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentMallTest extends CustomerTestBase {

	@After
	public void unpaid() {
		// The paid answer is static, so it is reset after each test to keep it from reaching other
		// tests.
		PaymentActivity.answerPaid(false);
	}

	/** What the mall page's buy() does: POST /web_api/cmy/order, giving the new order's id. */
	private static String mallOrder(String token, String title, String amount) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/web_api/cmy/order").openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			// The body is form-encoded. Only the title is URL-encoded, while the token and amount
			// are sent as they are.
			o.write(("access_token=" + token + "&title=" + URLEncoder.encode(title, "UTF-8") + "&amount=" + amount).getBytes("UTF-8"));
		}
		// Using "\A" as the delimiter makes the whole response one token.
		String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// The reply must have the shape {"data":{"order_id":...}}, or this throws.
		return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("order_id").getAsString();
	}

	/** The Mall tab's page logs in through the bridge and pays two orders with WeChat; bad arguments are refused; outside pages get no token. */
	@Test
	public void mallBridgeLogsInAndPays() throws Exception {
		ActivityHome home = loginThroughScreens(customer(0));
		((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(1).performClick();
		// The mall fragment is looked up among the child fragments of the fragment tagged "home".
		FragmentMall mall = null;
		for (Fragment f : home.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments()) {
			if (f instanceof FragmentMall) mall = (FragmentMall) f;
		}
		WebView web = mall.web;
		assertEquals(Protocol.MALL_URL, shadowOf(web).getLastLoadedUrl());
		// an outside link goes to the browser, and an outside page gets no token
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Returning true means the WebView does not load the link itself, and a browser intent is
		// started instead.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://outside.example/"));
		assertEquals("http://outside.example/", shadowOf(home).getNextStartedActivity().getDataString());
		// When an outside page finishes, nothing is injected, so the last loaded URL stays the
		// mall page.
		client.onPageFinished(web, "http://outside.example/");
		assertEquals(Protocol.MALL_URL, shadowOf(web).getLastLoadedUrl());
		// When the mall page finishes, set_access_token is injected with the stored token.
		client.onPageFinished(web, Protocol.MALL_URL);
		assertEquals("javascript:set_access_token('" + SharePreferenceUtils.getInstance().getAccess_Token() + "');",
				shadowOf(web).getLastLoadedUrl());
		// The bridge field is private, so it is read through reflection.
		Field f = FragmentMall.class.getDeclaredField("javaScriptInterface");
		f.setAccessible(true);
		Object bridge = f.get(mall); // what the page reaches as window.jifenmao
		Method autoLogin = bridge.getClass().getMethod("autoLogin", String.class, String.class);
		// The arguments are the token, the order id and the channel, then the names of the ok,
		// fail and cancel callbacks.
		Method cmyPay = bridge.getClass().getMethod("cmyPay", String.class, String.class, String.class, String.class, String.class, String.class);

		// autoLogin calls back the page function it is named with, here fnOk, passing the token.
		// The answer comes asynchronously, so the test waits for it.
		autoLogin.invoke(bridge, "fnOk", "fnFail");
		waitUntil("token to the page", () -> shadowOf(web).getLastLoadedUrl().equals(
				"javascript:fnOk('" + SharePreferenceUtils.getInstance().getAccess_Token() + "');"));
		String token = SharePreferenceUtils.getInstance().getAccess_Token();

		PaymentActivity.answerPaid(true);
		// Two orders in a row check that a second payment still works after the first.
		for (String amount : new String[] {"39.90", "19.90"}) {
			String order = mallOrder(token, "商城商品", amount);
			cmyPay.invoke(bridge, token, order, "wx", "ok", "fail", "cancel");
			payBack(home);

			// Runs the callbacks posted to the main looper so the toast and the JavaScript call
			// happen.
			shadowOf(Looper.getMainLooper()).idle();
			waitForToast("支付成功!");
			assertEquals("javascript:ok('" + order + "');", shadowOf(web).getLastLoadedUrl());
			// The toast is cleared so the next round has to show its own success toast.
			ShadowToast.reset();
		}

		// An empty order id is refused with an error toast.
		cmyPay.invoke(bridge, token, "", "wx", "ok", "fail", "cancel");
		waitForToast("参数错误");
	}
}
