/*
 * End-to-end tests of a shop owner's account jobs, driven by taps, typing and dialog or popup
 * clicks on the real screens. Each test starts from an owner freshly registered by ShopTestBase.
 * Payments are made on the customer side through the app's models, so the owner's record and
 * turnover screens have data to show. Each helper hands on the screen the previous tap opened, so
 * calls must follow the order a user would. addShop always adds a second shop, so the change-shop
 * list then holds two shops plus a customer row.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.activity.ActivityLogin;
import com.android.shctp.jifenmao.activity.ActivityMore;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.widget.DiscontSelectDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Records, amounts, referral code, shops and the account manager. */
public class ShopAccountJobsTest extends ShopTestBase {

	/**
	 * Presses OK on the newest dialog. That dialog must be an AlertDialog or the cast fails, and
	 * the main looper is not idled afterwards.
	 */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Gives the content view of the last popup window the application showed, so a test can reach
	 * the popup's list or rows after the tap that opened it.
	 */
	static View popup() {
		return shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
	}

	/** Adds a shop through account manager → change shop → add; gives ActivityChangeShop. */
	static Activity addShop(ActivityHomeShop home, String name) {
		// Each step uses the screen the one before opened, so the flow must go manager, shop list,
		// add screen in that order. Waiting for the success toast makes sure the shop is saved
		// before the caller reads the list.
		Activity manager = mine(home, R.id.btn_settle_account);
		click(manager, R.id.btn_change_shop);
		Activity shops = next(manager);
		click(shops, R.id.view_right);
		Activity add = next(shops);
		type(add, R.id.et_shop_name, name);
		click(add, R.id.btn_add_shop);
		waitForToast(string(R.string.toast_add_shop_success));
		return shops;
	}

	@Test
	public void recordsByCashier() {
		// Three payments are made, 100 and 50 keyed in by the owner and 30 created with the
		// cashier's own login, so the records screen starts with 3 rows.
		ActivityHomeShop home = CollectionJobsTest.readyShop();
		Activity manager = mine(home, R.id.btn_cashier_manager);
		addCashier(manager, "小王", "1", PASSWORD, PASSWORD);
		waitForToast(string(R.string.toash_add_cashier_success));
		for (String amount : new String[] {"100", "50"}) {
			// push is false, so only the order id is taken from the code screen's intent and that
			// screen is not moved on.
			customerPays(collect(home, amount, null).getIntent().getStringExtra("order_id"), false);
		}
		Wait<UserFullInfo> cashier = new Wait<>(); // the cashier collects on his own phone
		new UserModel().login(account(manager, 0), PASSWORD, cashier);
		Wait<Order> order = new Wait<>();
		// The 30 order is created straight through OrderModel with the cashier's token, so it is
		// credited to the cashier and not the owner.
		new OrderModel().createOrder(cashier.get().accessToken, 30, 0, order);
		customerPays(order.get().orderId, false);

		tab(home, 0);
		View bar = home.findViewById(R.id.et_consume_sum);
		while (bar.findViewById(R.id.view_right) == null) bar = (View) bar.getParent();
		bar.findViewById(R.id.view_right).performClick();
		final Activity records = next(home);
		waitUntil("all three records", () -> records(records) == 3);
		// Each pair is the popup filter row to pick and the record count it must leave. Row 2 (the
		// cashier) leaves the single 30 order; row 1 (the owner) leaves the 100 and 50 orders.
		for (final int[] rowAndCount : new int[][] {{2, 1}, {1, 2}}) { // the cashier, then the owner
			click(records, R.id.view_right);
			((ListView) popup().findViewById(R.id.listview)).performItemClick(null, rowAndCount[0], rowAndCount[0]);
			waitUntil("records of row " + rowAndCount[0], () -> records(records) == rowAndCount[1]);
		}
	}

	@Test
	public void turnoverAndUnsettled() {
		final ActivityHomeShop home = CollectionJobsTest.readyShop();
		Activity code = collect(home, "100", null);
		// push is true, so the shop hears the paid status and the code screen moves on; next(code)
		// takes the screen that opens then.
		customerPays(code.getIntent().getStringExtra("order_id"), true);
		next(code);
		// Leaving the Mine tab and coming back makes it show again, so the turnover and unsettled
		// texts are read after the payment.
		tab(home, 0);
		tab(home, 1);
		waitUntil("turnover", () -> text(home, R.id.tv_shop_turnover).endsWith("100.0"));
		assertTrue(text(home, R.id.tv_unsettled_cont).endsWith("100.0"));
		click(home, R.id.btn_shop_turnover);
		assertEquals("100.0", text(next(home), R.id.tv_shop_turnover));
	}

	@Test
	public void referralCode() {
		ActivityHomeShop home = loginShop();
		tab(home, 1);
		click(home, R.id.btn_rqcode);
		assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_rqcode)).getDrawable());
	}

	@Test
	public void switchShopOrBecomeCustomer() {
		ActivityHomeShop home = loginShop();
		addShop(home, "二号店");
		click(home, R.id.btn_chage);
		((ListView) popup().findViewById(R.id.list)).performItemClick(null, 1, 1);
		confirm();
		waitForToast("切换成功");
		assertEquals("二号店", ShopDataUtils.getInstance().getShopInfo().name);
		click(home, R.id.btn_chage);
		popup().findViewById(R.id.rl_customer).performClick();
		assertTrue(next(home) instanceof ActivityHome);
		assertTrue(home.isFinishing());
	}

	@Test
	public void rebateRate() {
		Activity manager = mine(loginShop(), R.id.btn_settle_account);
		// Kept so the shop's rate can be set back at the end of the test.
		String original = text(manager, R.id.tv_current_fali);
		click(manager, R.id.btn_shop_fanli);
		waitUntil("rate list", () -> ShadowDialog.getLatestDialog() instanceof DiscontSelectDialog);
		ListView rates = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		String rate = (String) rates.getItemAtPosition(2);
		rates.performItemClick(null, 2, 2);
		waitForToast("修改成功");
		assertEquals(rate, text(manager, R.id.tv_current_fali));
		// and back to the rate the shop had
		click(manager, R.id.btn_shop_fanli);
		rates = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// Taps the row whose text equals the original rate. If no row matches, nothing is tapped
		// and the wait below times out.
		for (int i = 0; i < rates.getCount(); i++) {
			if (original.equals(rates.getItemAtPosition(i))) rates.performItemClick(null, i, i);
		}
		waitUntil("the original rate", () -> original.equals(text(manager, R.id.tv_current_fali)));
	}

	@Test
	public void changeShopOrBecomeCustomer() {
		ActivityHomeShop home = loginShop();
		Activity shops = addShop(home, "二号店");
		// Row 1 is the added shop and row 2 the customer row.
		row(shops, 1);
		confirm();
		waitForToast("切换成功");
		assertEquals("二号店", ShopDataUtils.getInstance().getShopInfo().name);
		row(shops, 2);
		assertTrue(next(shops) instanceof ActivityHome);
	}

	@Test
	public void addShopNeedsAName() {
		ActivityHomeShop home = loginShop();
		Activity shops = addShop(home, "二号店");
		click(shops, R.id.view_right);
		Activity add = next(shops);
		// The name field is left empty, so adding is refused and the list keeps its three rows.
		click(add, R.id.btn_add_shop);
		waitForToast(string(R.string.toast_add_shop_name_enmpt));
		assertEquals(3, ((ListView) shops.findViewById(R.id.listview)).getCount()); // two shops and the customer row
		assertEquals(2, ShopDataUtils.getInstance().getMyShops().size());
	}

	@Test
	public void resetPasswordBySms() {
		Activity manager = mine(loginShop(), R.id.btn_settle_account);
		click(manager, R.id.btn_reset_passwd);
		Activity reset = next(manager);
		type(reset, R.id.et_phone, owner);
		click(reset, R.id.btn_send_code);
		// The code is read from the test server once it has been sent for the owner's phone.
		waitUntil("code sent", () -> server.smsCode(owner) != null);
		type(reset, R.id.et_code, server.smsCode(owner));
		type(reset, R.id.et_passwd, "abcdefgh");
		click(reset, R.id.btn_reset_passwd);
		waitForToast(string(R.string.toast_reset_passwd_success));
		assertTrue(next(reset) instanceof ActivityLogin);
		assertTrue(login(owner, "abcdefgh") instanceof ActivityShoperLogin);
	}

	@Test
	public void moreOpensTheAgreement() {
		Activity manager = mine(loginShop(), R.id.btn_settle_account);
		click(manager, R.id.btn_more);
		Activity more = next(manager);
		assertTrue(more instanceof ActivityMore);
		click(more, R.id.btn_user_protol);
		WebView page = (WebView) next(more).findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/info/agreement", shadowOf(page).getLastLoadedUrl());
	}
}
