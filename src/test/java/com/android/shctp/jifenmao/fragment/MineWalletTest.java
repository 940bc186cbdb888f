package com.android.shctp.jifenmao.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.shctp.jifenmao.Constants;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.customer.ActivityConvertSuccess;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineWalletTest extends MineBase {

	@Test
	public void headerShowsBalancesPointsGradeAndRefreshes() {
		final Activity home = home(richCustomer());
		// Waits for the points text first, so the three assertions below run only once the header
		// shows the customer's figures.
		waitUntil("points", new Callable<Boolean>() {
			public Boolean call() { return text(home, R.id.tv_consume_point).equals("消费积分：400.0"); }
		});
		assertEquals("零钱：602.0", text(home, R.id.tv_wattle));
		assertEquals("推荐积分：440.0", text(home, R.id.tv_recommend_point));
		assertEquals("V3", text(home, R.id.tv_grade));
		// Tops up 50 on the server and then posts the score-update event the header listens for,
		// so the balance of 602.0 is expected to become 602.0 + 50 = 652.0.
		recharge(me(), 50);
		EventBus.getDefault().post(new MyEvent(EventUtils.requestUpdateScoreEId, null));
		waitUntil("new balance", new Callable<Boolean>() {
			public Boolean call() { return text(home, R.id.tv_wattle).equals("零钱：652.0"); }
		});
	}

	@Test
	public void myReferralQrCode() throws Exception {
		Activity home = home(register("customer", null));
		clickMine(home, R.id.btn_rqcode);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.show_app_rqcode), ((android.widget.TextView) d.findViewById(R.id.tv_content)).getText().toString());
		// Reads the QR bitmap off the dialog's ImageView and copies its pixels into one ARGB int
		// array, width times height long, as RGBLuminanceSource needs.
		Bitmap qr = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.iv_rqcode)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// ZXing binarizes the pixels and decodes them, throwing when no code is found (hence
		// throws Exception). The text must be the share URL followed by the user's id.
		String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		assertEquals(Constants.CUSTOMER_SHARE_URL + me().id, text);
	}

	/** Enters the amount, confirms it and picks the channel on the sheet. */
	private static void topUp(Activity wattle, String yuan, int channel) {
		// The order matters: the confirm step must come before the channel click, because the
		// click goes to whatever dialog was shown last, which must be the channel sheet.
		type(wattle, R.id.et_point, yuan);
		click(wattle, R.id.btn_sure);
		confirm();
		ShadowDialog.getLatestDialog().findViewById(channel).performClick();
	}

	@Test
	public void topUpTheWallet() {
		final Activity home = home(register("customer", null));
		Activity wattle = tapMine(home, R.id.btn_mine_wattle);
		// An empty amount and an amount of 0 each give their own toast, checked before any real
		// top-up.
		click(wattle, R.id.btn_sure);
		waitForToast("请输入充值金额");
		type(wattle, R.id.et_point, "0");
		click(wattle, R.id.btn_sure);
		waitForToast("充值金额为0");
		// With the default unpaid answer, the AllInPay channel should end in the payment-failed
		// alert.
		topUp(wattle, "100", R.id.rl_all_in_pay_container);
		payBack(wattle);
		waitUntil("the failure message", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// Scans every shown dialog rather than only the latest, and accepts only an
				// AlertDialog that is still showing with exactly that message.
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d instanceof android.app.AlertDialog && d.isShowing()
							&& "支付失败!".equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))) return true;
				}
				return false;
			}
		});
		// Paid is switched on just for the WeChat top-up. The finally resets it, so a failing step
		// cannot leave later tests with paid answers.
		PaymentActivity.answerPaid(true);
		try {
			topUp(wattle, "100", R.id.rl_weixin_pay_container);
			payBack(wattle);
		} finally {
			PaymentActivity.answerPaid(false);
		}
		// A paid top-up of 100 opens the success screen showing ￥100. On the home header it is
		// expected to raise the grade to V2 and the balance to 100.0.
		Activity done = next(wattle);
		assertTrue(done instanceof ActivityConvertSuccess);
		assertEquals("￥100", text(done, R.id.tv_moneny));
		waitUntil("grade and balance", new Callable<Boolean>() {
			public Boolean call() { return text(home, R.id.tv_grade).equals("V2") && text(home, R.id.tv_wattle).equals("零钱：100.0"); }
		});
	}

	/** After a debit-card top-up, a credit-card one binds and is charged to the credit card's own id. */
	@Test
	public void creditCardTopUpUsesItsOwnId() {
		Activity wattle = tapMine(home(register("customer", null)), R.id.btn_mine_wattle);
		topUp(wattle, "10", R.id.rl_all_in_pay_container);
		payBack(wattle);
		// The first top-up got the default failed answer, yet its debit id is read here.
		// String.contains(null) throws, so the assertFalse below also requires this id to be
		// non-null.
		UserFullInfo user = LoginPresenter.getInstance().getUserInfo();
		String debit = user.allInPayId;
		topUp(wattle, "10", R.id.rl_all_in_credit_pay_container);
		// payData is the order string that APPayAssistEx.startPay puts on the payment intent. It
		// must name the newly bound credit id and not the debit id, and the debit id must stay as
		// it was.
		String payData = paymentStarted(wattle).getStringExtra("payData");
		user = LoginPresenter.getInstance().getUserInfo();
		assertNotNull(user.allInPayCreditId);
		assertTrue(payData.contains(user.allInPayCreditId));
		assertFalse(payData.contains(debit));
		assertEquals(debit, user.allInPayId);
	}
}
