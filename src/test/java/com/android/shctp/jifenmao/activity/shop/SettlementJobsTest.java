/*
 * Tests a shop owner's settlement: switching the settlement timing, the overview after customer
 * payments with its detail list, and binding the settlement bank card with its field checks.
 * shop() reads the shop info cached in ShopDataUtils, so assertions see what the screens stored
 * after the server replied. fillCard types the three card fields and presses commit; bindCard does
 * this from the Mine tab's settlement entry and returns the screen that follows.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.app.Activity;
import android.view.View;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settlement timing, the settlement overview with its detail list, and the settlement bank card. */
public class SettlementJobsTest extends ShopTestBase {

	static ShopFullInfo shop() {
		return ShopDataUtils.getInstance().getShopInfo();
	}

	static void fillCard(Activity bind, String bank, String name, String number) {
		type(bind, R.id.et_bank_name, bank);
		type(bind, R.id.et_card_name, name);
		type(bind, R.id.et_card_num, number);
		click(bind, R.id.btn_commit);
	}

	/** Binds a card from the Mine tab's settlement entry; gives ActivitySettleAccount. */
	static Activity bindCard(ActivityHomeShop home) {
		Activity bind = mine(home, R.id.btn_settle_detail);
		fillCard(bind, "中国农业银行", "张三", "6228481234567890123");
		return next(bind);
	}

	@Test
	public void settlementTiming() {
		ActivityHomeShop home = loginShop();
		// The first timing button stores transfer type 2, and the timely button below stores type
		// 1.
		click(mine(home, R.id.btn_settle_time), R.id.btn_t_add_one_account);
		waitForToast("修改成功");
		assertEquals(2, shop().transferType);
		// Reset so the second wait sees its own success toast.
		ShadowToast.reset();
		click(mine(home, R.id.btn_settle_time), R.id.btn_timely_account);
		waitForToast("修改成功");
		assertEquals(1, shop().transferType);
	}

	@Test
	public void settlementOverview() {
		// Starts from readyShop because a shop without an area gets the address dialog instead of
		// a collection code.
		ActivityHomeShop home = CollectionJobsTest.readyShop();
		bindCard(home);
		for (String amount : new String[] {"100", "50"}) {
			customerPays(collect(home, amount, null).getIntent().getStringExtra("order_id"), false);
			final Activity settle = mine(home, R.id.btn_unsettled_cont);
			// Waits until the cached shop amount shows a settled sum after the payment.
			waitUntil("settled amount", () -> ShopDataUtils.getInstance().getShopAmount().settledAmount > 0);
			assertEquals("6228481234567890123", text(settle, R.id.tv_settle_account));
			// The detail list is only opened after the second payment, when it must reach two
			// records.
			if (amount.equals("50")) {
				click(settle, R.id.btn_settled);
				final Activity detail = next(settle);
				waitUntil("two settlements", () -> records(detail) == 2);
			}
		}
	}

	@Test
	public void settlementBankCard() throws Exception {
		Activity bind = mine(loginShop(), R.id.btn_settle_detail);
		// Each case is bank, holder, number and expected toast. The last number has 15 digits
		// against the 19 accepted later.
		String[][] cases = {
				{"", "张三", "6228481234567890123", string(R.string.toast_bank_name)},
				{"农行", "", "6228481234567890123", string(R.string.toast_card_name)},
				{"农行", "张三", "", string(R.string.toast_card_num)},
				{"农行", "张三", "622848123456789", string(R.string.toast_card_num_right)}};
		for (String[] c : cases) {
			ShadowToast.reset();
			fillCard(bind, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		click(bind, R.id.btn_add_business_license);
		// A photo taken for the business license makes its layout visible.
		takePhoto(bind);
		assertEquals(View.VISIBLE, bind.findViewById(R.id.layout_business_license).getVisibility());
		fillCard(bind, "中国农业银行", "张三", "6228481234567890123");
		Activity account = next(bind);
		assertTrue(account instanceof ActivitySettleAccount);
		// The bound card number is stored in the cached shop account.
		assertEquals("6228481234567890123", ShopDataUtils.getInstance().getShopAccount().cardNo);
	}
}
