/*
 * Builds test accounts and shops by calling the app's own models directly, then drives login and
 * QR scanning through the real screens under Robolectric. Every account shares one password, so
 * logging in only needs the phone number that register returns. Shops, customers and sale codes
 * each start from a fresh registration, so tests do not share accounts through them. scan feeds a
 * synthetic camera frame to the scanner until it finishes, then hands the scanner's result back to
 * home. Seller is a websocket client that records pushed messages and learns its client id from
 * the login message.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.activity.ActivityLogin;
import com.android.shctp.jifenmao.activity.ActivityQRScanner;
import com.android.shctp.jifenmao.activity.ActivityStart;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.SaleAmountQRCode;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.ZXingUtil;

import org.java_websocket.client.WebSocketClient;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.java_websocket.handshake.ServerHandshake;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;



import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the customer home tests: accounts and shops made through the app's models, login through the screens. */
public abstract class CustomerTestBase extends AppTestBase {
	/**
	 * Every account registered here uses this password; login and loginThroughScreens rely on it.
	 */
	protected static final String PWD = "12345678";

	protected static String register(String type, String shop, String recommender) {
		return registerAccount(type, PWD, shop, recommender);
	}

	protected static UserFullInfo login(String tel) {
		return call(cb -> new UserModel().login(tel, PWD, cb));
	}

	/** A shop owner's shop with zone, address, location and a 10% rebate set, as the shop screens set them. */
	protected static ShopFullInfo shop(String title, double lon, double lat) {
		// Registers a new shop owner whose shop is named by title, then uses that owner's access
		// token for the update.
		String token = login(register(UserModel.USER_TYPE_SHOP_OWNER, title, null)).accessToken;
		// lon and lat are passed through unchanged, and the address is the title with a fixed
		// suffix.
		return call(cb -> new ShopModel().updateShopInfo(token, 1, 1, 1, 1, title + "路1号", lon, lat, 0.1, -1, null, cb));
	}

	/** A customer with this wallet balance, topped up as the recharge screen does. */
	protected static String customer(double balance) {
		String tel = register(UserModel.USER_TYPE_CUSTOMER, null, null);
		// A zero or negative balance skips the recharge, so the account keeps whatever balance the
		// server gave the new account.
		if (balance > 0) recharge(login(tel), balance);
		return tel;
	}

	/** A cashier's sale-amount code for a new order of a new shop, as the collection screen draws it. */
	protected static String saleCode(double amount, long sellerClientId) {
		String token = login(register(UserModel.USER_TYPE_SHOP_OWNER, "收款店", null)).accessToken;
		// The order comes back from the server, so the code below carries the server's order id,
		// shop name and amount rather than the arguments.
		Order o = call(cb -> new OrderModel().createOrder(token, amount, 0, cb));
		SaleAmountQRCode code = new SaleAmountQRCode();
		code.orderId = o.orderId;
		code.shopName = o.shop.name;
		code.amount = o.amount;
		code.clientId = sellerClientId;
		// The sign is built only after all four fields are set.
		code.buildSign();
		return ApiUtil.getSaleAmountQRCode(code);
	}

	/** Pay tab → scanner; the camera sees a QR code of text; the scanner's result goes back to home. */
	protected static void scan(ActivityHome home, String text) throws Exception {
		click(home, R.id.rl_scan);
		Intent it = shadowOf(home).getNextStartedActivity();
		// setup() takes the scanner through create, start and resume, so its capture fragment is
		// in place before it is looked up.
		ActivityController<ActivityQRScanner> c = Robolectric.buildActivity(ActivityQRScanner.class, it).setup();
		ActivityQRScanner scanner = c.get();
		Object fragment = scanner.getSupportFragmentManager().findFragmentByTag("capture");
		// The fragment's private camera field is read by reflection, so renaming that field breaks
		// this helper.
		Field f = fragment.getClass().getDeclaredField("camera");
		f.setAccessible(true);
		Camera cam = (Camera) f.get(fragment);
		Camera.Size s = cam.getParameters().getPreviewSize();
		// A YUV 4:2:0 frame: width*height luminance bytes followed by half as many chroma bytes.
		// For example, 640x480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[s.width * s.height * 3 / 2];
		// Luminance set to 255 and chroma to the neutral 128 gives a blank white picture for the
		// code to be drawn on.
		Arrays.fill(frame, 0, s.width * s.height, (byte) 255);
		Arrays.fill(frame, s.width * s.height, frame.length, (byte) 128);
		// The code held up to the portrait screen, as the camera's frame (turned 90°) has it.
		Bitmap qr = ZXingUtil.encodeQRCode(text, 200, 200);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				// Centres the 200x200 code and rotates it. Frame pixel (x, y) of the region takes
				// QR pixel (y, 199-x), so the QR's bottom-left corner lands at the region's
				// top-left. The low byte of each black or white pixel serves as its luminance.
				frame[(y + (s.height - 200) / 2) * s.width + x + (s.width - 200) / 2] = (byte) (qr.getPixel(y, 199 - x) & 0xff);
			}
		}
		// The camera keeps sending frames until one is read.
		waitUntil("scan result", () -> {
			// Each poll pushes the same frame through the preview callback and stops once the
			// scanner is finishing.
			shadowOf(cam).invokePreviewCallback(frame);
			return scanner.isFinishing();
		});
		// Takes the finished scanner through the rest of its lifecycle before home receives its
		// result.
		c.pause().stop().destroy();
		shadowOf(home).receiveResult(it, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		// Idles the main looper so whatever home posts while handling the result runs before the
		// caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The seller's end of the push channel: its client id and the messages it gets. */
	protected static class Seller extends WebSocketClient {
		/**
		 * A copy-on-write list because onMessage runs on the client's own thread while the test
		 * reads from its thread.
		 */
		final List<String> got = new CopyOnWriteArrayList<>();
		/**
		 * Volatile for the same reason. It stays 0 until a login message arrives, which the
		 * constructor waits for.
		 */
		volatile long clientId;

		Seller() throws Exception {
			super(new URI("ws://127.0.0.1:81/"));
			// connectBlocking returns once the handshake ends. The constructor then blocks until
			// the server's login message has set clientId.
			connectBlocking();
			waitUntil("seller client id", () -> clientId > 0);
		}

		public void onMessage(String m) {
			got.add(m);
			// Any message containing the quoted word login is taken as the login reply, and
			// data.client_id is read from it. Such a message without a data object would throw
			// here.
			if (m.contains("\"login\"")) clientId = JsonParser.parseString(m).getAsJsonObject().getAsJsonObject("data").get("client_id").getAsLong();
		}

		public void onOpen(ServerHandshake h) {
		}

		public void onClose(int code, String reason, boolean remote) {
		}

		public void onError(Exception e) {
		}
	}

	/** From the app's start: the guide's last page, the login screen, then home. */
	protected static ActivityHome loginThroughScreens(String tel) {
		ActivityStart start = open(ActivityStart.class);
		ViewPager guide = (ViewPager) start.findViewById(R.id.vp_guide);
		// Jumping to the guide's last page is what moves start on to the login screen, which the
		// next line expects.
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		Activity login = next(start);
		assertTrue(login instanceof ActivityLogin);
		type(login, R.id.et_account, tel);
		type(login, R.id.et_passwd, PWD);
		click(login, R.id.btn_login);
		ActivityHome home = (ActivityHome) next(login);
		// Idles so the work home posts while starting up finishes before tests use it.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}
}
