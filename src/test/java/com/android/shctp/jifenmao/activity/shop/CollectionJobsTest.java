/*
 * Tests the shop's collection codes: an amount typed on the home's keyboard makes a code screen, a
 * customer's payment reaches it by push or by refresh, an expired order reports cancelled, bad
 * amounts are refused and no code is made without a push link. readyShop is shared with
 * SettlementJobsTest. A new shop's first attempt raises a dialog asking for its full address;
 * accepting it and picking an area leaves the shop ready with the amount field cleared.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.cashier.ActivityCollectionDetail;
import com.android.shctp.jifenmao.activity.cashier.ActivityCreateCollection;
import com.android.shctp.jifenmao.model.PushModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Collection codes on the Collect tab and the customer's payment (the cashier's screens are the same). */
public class CollectionJobsTest extends ShopTestBase {

	/** A shop owner whose shop has its area set (after the dialog a code without one leads to), on the home. */
	static ActivityHomeShop readyShop() {
		ActivityHomeShop home = loginShop();
		// The first code attempt of a shop without an area raises the address dialog instead of a
		// code.
		keyIn(home, R.id.et_consume_sum, "100\n");
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(message(ask).contains(string(R.string.tips_set_full_address)));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pickArea(next(home));
		// Clears the 100 left in the amount field so later typing starts from empty.
		type(home, R.id.et_consume_sum, "");
		return home;
	}

	static String message(AlertDialog d) {
		// Reads the dialog text through the platform's message view id.
		return String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
	}

	@Test
	public void createCollectionCode() {
		ActivityHomeShop home = readyShop();
		ActivityCreateCollection first = collect(home, "100", null);
		// The expected amount is built from the same template resource with 100.0.
		assertEquals(String.format(string(R.string.template_money), 100.0), text(first, R.id.tv_amount));
		assertNotNull(((ImageView) first.findViewById(R.id.iv_qrcode)).getDrawable());
		// After a code is made, the home's amount field is empty again.
		assertEquals("", text(home, R.id.et_consume_sum));
		ActivityCreateCollection second = collect(home, "58.5", "8");
		// A non-discount part of 8 reaches the code screen as an intent extra.
		assertEquals(8.0, second.getIntent().getDoubleExtra("not_favourable_amount", 0), 0);
	}

	@Test
	public void customerPaymentReachesTheCode() {
		ActivityHomeShop home = readyShop();
		ActivityCreateCollection byPush = collect(home, "100", null);
		// With true, the code screen moves on to the detail without any refresh, so next follows
		// at once.
		customerPays(byPush.getIntent().getStringExtra("order_id"), true);
		ActivityCollectionDetail detail = (ActivityCollectionDetail) next(byPush);
		assertEquals("100.0", text(detail, R.id.tv_amount));

		ActivityCreateCollection byRefresh = collect(home, "20", null);
		click(byRefresh, R.id.v_refresh);
		// Before the payment, a refresh reports the order as unpaid.
		waitForToast(string(R.string.tips_unpaid_order));
		customerPays(byRefresh.getIntent().getStringExtra("order_id"), false);
		click(byRefresh, R.id.v_refresh);
		// With false, the screen only moves on after the refresh, and the detail shows the paid
		// 20.0.
		assertEquals("20.0", text(next(byRefresh), R.id.tv_amount));

		ActivityCreateCollection expired = collect(home, "5", null);
		// The test server marks the order expired, so the refresh reports it as cancelled.
		server.expireOrder(expired.getIntent().getStringExtra("order_id"));
		click(expired, R.id.v_refresh);
		waitForToast(string(R.string.tips_cancelled_order));
	}

	/** The amount checks of buildCollectCode, and no code without a linked push channel. */
	@Test
	public void collectionAmountRules() throws Exception {
		ActivityHomeShop home = readyShop();
		// Each pair is consume then non-discount: zero consume, non-discount 100 above consume 30,
		// and empty consume.
		for (String[] bad : new String[][] {{"0", null}, {"30", "100"}, {"", null}}) {
			org.robolectric.shadows.ShadowToast.reset();
			// The non-discount part is typed first, so Done on the consume field submits both
			// together.
			keyIn(home, R.id.et_no_favourable_sum, bad[1] == null ? "" : bad[1]);
			keyIn(home, R.id.et_consume_sum, bad[0] + "\n");
			waitForToast(string(R.string.input_collect_count_error));
			// Both fields are cleared after each case so the next one starts from empty.
			type(home, R.id.et_consume_sum, "");
			type(home, R.id.et_no_favourable_sum, "");
		}
		PushModel.getInstance().stop();
		// After the push link stops, its client id drops to 0. A valid amount is then refused with
		// the unlinked-push toast.
		waitUntil("push link gone", () -> PushModel.getInstance().getClientId() == 0);
		keyIn(home, R.id.et_consume_sum, "10\n");
		waitForToast(string(R.string.err_unlinked_push));
	}
}
