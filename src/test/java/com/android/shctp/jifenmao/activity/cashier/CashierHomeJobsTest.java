/*
 * Tests the cashier's home through ShopTestBase's helpers: creating a collection code, a customer
 * paying it, the cashier's own record list, and the way through More to About us. collect fills an
 * amount and returns the code screen. The order id in that screen's Intent is what customerPays
 * pays.
 */
package com.android.shctp.jifenmao.activity.cashier;

import android.app.Activity;
import android.widget.ImageView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityAboutus;
import com.android.shctp.jifenmao.activity.ActivityMore;
import com.android.shctp.jifenmao.activity.shop.ShopTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The cashier's home (ActivityHomeCashier). */
public class CashierHomeJobsTest extends ShopTestBase {

	@Test
	public void createCollectionCode() {
		Activity home = loginCashier();
		ActivityCreateCollection first = collect(home, "30", null);
		// The first code must have drawn a QR image.
		assertNotNull(((ImageView) first.findViewById(R.id.iv_qrcode)).getDrawable());
		ActivityCreateCollection second = collect(home, "45.5", "5");
		// The shown amount goes through template_money, so 45.5 is compared in that format and not
		// as the typed text.
		assertEquals(String.format(string(R.string.template_money), 45.5), text(second, R.id.tv_amount));
	}

	@Test
	public void paymentReachesTheCode() {
		Activity home = loginCashier();
		ActivityCreateCollection code = collect(home, "30", null);
		customerPays(code.getIntent().getStringExtra("order_id"), true);
		// Once paid, the code screen opens a screen that shows the amount as 30.0.
		assertEquals("30.0", text(next(code), R.id.tv_amount));
	}

	@Test
	public void ownRecords() {
		Activity home = loginCashier();
		for (String amount : new String[] {"30", "12"}) {
			ActivityCreateCollection code = collect(home, amount, null);
			customerPays(code.getIntent().getStringExtra("order_id"), false);
		}
		click(home, R.id.view_right);
		final Activity records = next(home);
		// The list fills in later, so its count is polled until both payments show.
		waitUntil("two records", () -> records(records) == 2);
	}

	@Test
	public void moreOpensAboutUs() {
		Activity home = loginCashier();
		click(home, R.id.view_left);
		Activity more = next(home);
		assertTrue(more instanceof ActivityMore);
		click(more, R.id.btn_about_us);
		assertTrue(next(more) instanceof ActivityAboutus);
	}
}
