/*
 * Shared steps for the customer Mine tab tests. Accounts, orders and payments are made straight
 * through the app's models via call, so a test can build a history such as richCustomer's referral
 * chain before opening any screen. home then logs in through the real login screen and moves the
 * pager to the Mine tab. Several helpers search the view tree depth-first and idle the main looper
 * after a tap, so the caller reads the updated screen.
 */
package com.android.shctp.jifenmao.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.shctp.jifenmao.AppTestBase;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityLogin;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.PayModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.Order;


import java.util.concurrent.Callable;


import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the customer "Mine" tab tests: accounts and activity made through the app's own models. */
public abstract class MineBase extends AppTestBase {
	protected static final String PWD = "12345678";

	/** Registers a customer (type "customer") or shop owner with the SMS code the server sent; returns the phone. */
	protected static String register(final String type, final String recommender) {
		// Shop owners get a fixed shop title and customers none.
		return registerAccount(type, PWD, type.equals("customer") ? null : "店", recommender);
	}

	protected static UserFullInfo login(final String phone) {
		return call(cb -> new UserModel().login(phone, PWD, cb));
	}

	/** The customer pays the shop an order by WeChat: rebate points to him, invite points to his recommender. */
	protected static void buy(final UserFullInfo u, final long shopId, final double yuan) {
		// Creation, charge and status update run in order, each taking its callback's result
		// through call before the next starts.
		Order o = call(cb -> new OrderModel().createOrderForCustomer(u.accessToken, shopId, yuan, 0, cb));
		MineBase.<String>call(cb -> new PayModel().getCharge(u.accessToken, o.orderId, "wx", cb));
		MineBase.<Order>call(cb -> new PayModel().updateOrderStatus(u.accessToken, o.orderId, cb));
	}

	/**
	 * A customer recommended by a friend, recharged 600 (V3), who bought 4000 at a shop (400 points), and who
	 * recommended that shop's owner and a customer buying 20000 there (1 + 1 yuan, 200 + 240 recommend points);
	 * that customer and the one he recommended recharged 10 each.
	 */
	protected static String richCustomer() {
		// The inner register makes the customer who recommends c, so c starts with a recommender
		// of his own.
		String c = register("customer", register("customer", null));
		UserFullInfo u = login(c);
		// The shop owner is registered with c as recommender, and the first of that owner's shops
		// is where c and f buy.
		long shopId = login(register("shopowner", c)).shops.get(0).id;
		recharge(u, 600);
		buy(u, shopId, 4000);
		String f = register("customer", c);
		UserFullInfo fu = login(f);
		buy(fu, shopId, 20000);
		recharge(fu, 10);
		recharge(login(register("customer", f)), 10);
		return c;
	}

	/** Logs in through the login screen and opens the Mine tab of the customer's home. */
	protected static Activity home(String phone) {
		Activity login = open(ActivityLogin.class);
		type(login, R.id.et_account, phone);
		type(login, R.id.et_passwd, PWD);
		click(login, R.id.btn_login);
		Activity home = next(login);
		// Page 3 of the first pager found is the Mine tab; the wait then needs btn_more to exist.
		pager(home.getWindow().getDecorView()).setCurrentItem(3);
		waitUntil("Mine tab", new Callable<Boolean>() {
			public Boolean call() { return home.findViewById(R.id.btn_more) != null; }
		});
		return home;
	}

	private static ViewPager pager(View v) {
		// Depth-first search for the first ViewPager; gives null when there is none.
		if (v instanceof ViewPager) return (ViewPager) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ViewPager p = pager(((ViewGroup) v).getChildAt(i));
			if (p != null) return p;
		}
		return null;
	}

	/** Taps a view of the screen and opens the screen it starts. */
	protected static Activity tap(Activity screen, int id) {
		click(screen, id);
		return next(screen);
	}

	/** Taps a view of the Mine tab (other tabs of the home use some of its ids) and opens the screen it starts. */
	protected static Activity tapMine(Activity home, int id) {
		clickMine(home, id);
		return next(home);
	}

	protected static void clickMine(Activity home, int id) {
		View v = home.findViewById(R.id.btn_more);
		while (v.findViewById(id) == null) v = (View) v.getParent();
		v.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static String text(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the right button of the screen's title bar. */
	protected static void pressRight(Activity screen) {
		((View) field(screen.findViewById(R.id.guide_bar), com.android.common.lib.ui.widget.GuideBar.class, "rightView")).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps the right button of the screen's title bar and opens the screen it starts. */
	protected static Activity barRight(Activity screen) {
		pressRight(screen);
		return next(screen);
	}

	protected static Object field(Object o, Class<?> type, String name) {
		try {
			java.lang.reflect.Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// A reflection failure becomes an AssertionError that keeps the cause, failing the
			// test.
			throw new AssertionError(e);
		}
	}

	/** Presses OK on the dialog the screen shows last. */
	protected static void confirm() {
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static UserFullInfo me() {
		return com.android.shctp.jifenmao.MyApplication.getInstance().getUserInfo();
	}

	/** Waits until the screen's list shows at least n rows (headers and footers not counted). */
	protected static void waitRows(final Activity screen, final int n) {
		waitUntil(n + " rows on " + screen.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				android.widget.ListView l = list(screen.getWindow().getDecorView());
				// Counts only data rows; for example, a list of 12 entries with one header and one
				// footer counts 10.
				return l != null && l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() >= n;
			}
		});
	}

	protected static android.widget.ListView list(View v) {
		// Only a shown ListView counts, so lists on hidden pages are skipped.
		if (v instanceof android.widget.ListView && v.isShown()) return (android.widget.ListView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			android.widget.ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	/** The page the screen's WebView was asked to load. */
	protected static String page(Activity screen) {
		return shadowOf((android.webkit.WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
	}
}
