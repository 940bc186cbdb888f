/*
 * Tests how the scanner routes codes from the customer home. A shop share URL opens
 * CreateOrderActivity with that shop's id, and a Seller's sale code opens ActivityPayBill with the
 * seller's client id and amount. Any other text toasts err_scan. A sale code scanned after the
 * push link is stopped toasts err_unlinked_push, so the push client must have an id first.
 */
package com.android.shctp.jifenmao.activity.customer;

import com.android.shctp.jifenmao.Constants;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ActivityQRScannerTest extends CustomerTestBase {

	/** A shop's code opens its order screen; a cashier's sale-amount code opens the bill, but not without a push link; anything else is err_scan. */
	@Test
	public void scanRoutesShopAndSaleCodes() throws Exception {
		ShopFullInfo shop = shop("扫码小店", 113.3, 23.1);
		Seller seller = new Seller();
		ActivityHome home = loginThroughScreens(customer(0));
		waitUntil("push client id", () -> PushModel.getInstance().getClientId() > 0);

		// The shop code is the share URL prefix followed by the shop's id.
		scan(home, Constants.SHOP_SHARE_URL + shop.id);
		CreateOrderActivity order = (CreateOrderActivity) next(home);
		assertEquals(shop.id, order.getIntent().getLongExtra("shop_id", 0));

		scan(home, saleCode(58.5, seller.clientId));
		ActivityPayBill bill = (ActivityPayBill) next(home);
		assertEquals(seller.clientId, bill.getIntent().getLongExtra("client_id", 0));
		assertEquals(58.5, bill.getIntent().getDoubleExtra("amount", 0), 0.001);

		scan(home, "不是付款码");
		assertEquals(string(R.string.err_scan), ShadowToast.getTextOfLatestToast());
		// A refused scan starts nothing, so the queue of started activities stays empty.
		assertNull(shadowOf(home).getNextStartedActivity());

		PushModel.getInstance().stop();
		// Stopping push takes effect later, so the test waits for the client id to drop to 0
		// before scanning.
		waitUntil("push link gone", () -> PushModel.getInstance().getClientId() == 0);
		scan(home, saleCode(12, seller.clientId));
		assertEquals(string(R.string.err_unlinked_push), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		seller.close();
	}
}
