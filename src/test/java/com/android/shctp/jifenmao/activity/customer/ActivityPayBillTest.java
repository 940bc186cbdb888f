/*
 * Tests paying a cashier's bill from the customer home. Scanning a sale code opens
 * ActivityPayBill, and pay clicks pay and hands the payment answer back to the bill.
 * PaymentActivity and APPayAssistEx are told beforehand whether to answer paid. The After method
 * resets both to unpaid, so no test leaks a paid answer into the next. A Seller with a push client
 * id receives the paid notices, and balanceIsCapped checks the wallet's share against each bill.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.widget.TextView;

import com.allinpay.appayassistex.APPayAssistEx;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityPayBillTest extends CustomerTestBase {

	@After
	public void unpaid() {
		PaymentActivity.answerPaid(false);
		APPayAssistEx.answerPaid(false);
	}

	private static ActivityPayBill bill(ActivityHome home, double amount, long seller) throws Exception {
		scan(home, saleCode(amount, seller));
		ActivityPayBill bill = (ActivityPayBill) next(home);
		// The bill counts as loaded once the pay button shows the amount to two decimals, or once
		// the balance row is shown, since with a balance the button shows only the rest.
		waitUntil("bill loaded", () -> ((TextView) bill.findViewById(R.id.btn_pay)).getText().toString().contains(String.format("%.2f", amount)) || bill.findViewById(R.id.rl_use_rest_amount_container).isShown());
		return bill;
	}

	/** Clicks pay, lets the payment SDK stand-in answer, and hands its answer back to the bill. */
	private static void pay(ActivityPayBill bill) {
		click(bill, R.id.btn_pay);
		payBack(bill);
	}

	/** A bill paid with WeChat, another with AllInPay; each opens the receipt and the seller is told. */
	@Test
	public void payBillsAndSeeReceipts() throws Exception {
		Seller seller = new Seller();
		ActivityHome home = loginThroughScreens(customer(0));
		// Sale codes need a push link, so the test waits until the push client has an id.
		waitUntil("push client id", () -> com.android.shctp.jifenmao.model.PushModel.getInstance().getClientId() > 0);
		PaymentActivity.answerPaid(true);
		APPayAssistEx.answerPaid(true);
		double[] amounts = {88, 36.5};
		for (int i = 0; i < 2; i++) {
			ActivityPayBill bill = bill(home, amounts[i], seller.clientId);
			// The second bill switches to AllInPay before paying, while the first keeps the
			// default.
			if (i == 1) click(bill, R.id.rl_all_in_pay_container);
			pay(bill);
			ActivityPayDetail receipt = (ActivityPayDetail) next(bill);
			assertTrue(((TextView) receipt.findViewById(R.id.tv_amount)).getText().toString().contains(String.format("%.2f", amounts[i])));
			String orderId = bill.getIntent().getStringExtra("order_id");
			// The seller hears through push, so the test awaits a message carrying this order id
			// with paid_status 2.
			waitUntil("seller told", () -> seller.got.stream().anyMatch(m -> m.contains(orderId) && m.contains("\"paid_status\":2")));
		}
		seller.close();
	}

	/** Unpaid answers: WeChat's failure and AllInPay's failure show their messages and stay on the bill. */
	@Test
	public void unpaidBillStays() throws Exception {
		ActivityHome home = loginThroughScreens(customer(0));
		waitUntil("push client id", () -> com.android.shctp.jifenmao.model.PushModel.getInstance().getClientId() > 0);
		ActivityPayBill bill = bill(home, 20, 1);
		pay(bill);
		// The failure shows in a dialog on the bill instead of opening a receipt.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("fail"));
		click(bill, R.id.rl_all_in_pay_container);
		pay(bill);
		assertEquals("支付失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** The wallet pays at most the shop's rebate share of the bill, and never more than the balance; WeChat pays the rest. */
	@Test
	public void balanceIsCapped() throws Exception {
		ActivityHome home = loginThroughScreens(customer(3));
		waitUntil("push client id", () -> com.android.shctp.jifenmao.model.PushModel.getInstance().getClientId() > 0);
		// With a wallet of 3, the 100 bill could take its 10% share of 10 but takes only 3. The 20
		// bill takes its full share of 2. After the second bill is paid, 3 - 2 = 1 is left, which
		// the last assertion checks.
		double[][] cases = {{100, 3}, {20, 2}}; // bill, balance used (shops rebate 10%)
		ActivityPayBill[] bill = new ActivityPayBill[1];
		for (double[] c : cases) {
			// The earlier bill is left through its left title view before the next code is
			// scanned.
			if (bill[0] != null) click(bill[0], R.id.tv_leftView); // leaves the bill, as a user does
			bill[0] = bill(home, c[0], 1);
			waitUntil("balance offered", () -> bill[0].findViewById(R.id.rl_use_rest_amount_container).isShown());
			assertTrue(((TextView) bill[0].findViewById(R.id.tv_use_rest_amount)).getText().toString().contains(String.format("%.2f", c[1])));
			// The pay button shows the bill less the balance used: 97.00, then 18.00.
			assertTrue(((TextView) bill[0].findViewById(R.id.btn_pay)).getText().toString().contains(String.format("%.2f", c[0] - c[1])));
		}
		PaymentActivity.answerPaid(true);
		pay(bill[0]);
		assertTrue(next(bill[0]) instanceof ActivityPayDetail);
		String token = SharePreferenceUtils.getInstance().getAccess_Token();
		// The balance is read back through UserModel after the payment.
		assertEquals(1, CustomerTestBase.<Points>call(cb -> new UserModel().getPoints(token, cb)).restAmount, 0.001);
	}
}
