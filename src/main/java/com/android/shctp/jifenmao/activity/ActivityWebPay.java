/*
 * Runs a single payment for an order and reports the outcome to the static listener before
 * closing. onCreate reads the token, order id and channel put in by generalIntent and asks the
 * presenter for a charge. The presenter answers through getPayParams. For channel "wx" the charge
 * goes to Ping++; for any other channel it is parsed as an Order and paid through AllInPay.
 * onActivityResult maps the Ping++ request code, and code 1356 for AllInPay, to 1 for success
 * (passing the order id), 0 for failure or -1 for cancel.
 */
package com.android.shctp.jifenmao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.allinpay.appayassistex.APPayAssistEx;
import com.android.common.lib.ui.activity.BaseActivity;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IWebPayView;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.presenter.WebApiPresenter;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.google.gson.Gson;
import com.pingplusplus.android.util.PingxxUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出支付界面
 */
public class ActivityWebPay extends BaseActivity implements IWebPayView {
	/**
	 * Extra keys shared by generalIntent and onCreate; both must use the same names.
	 */
	private static final String KEY_TOKEN = "accessToken";
	private static final String KEY_ORDERID = "orderId";
	private static final String KEY_CHANNEL = "channel";
	private String accessToken;
	private String orderId;
	private String channel;
	private WebApiPresenter presenter;
	
	public static Intent generalIntent(Context context, String accessToken, String orderId, String channel) {
		Intent it = new Intent(context, ActivityWebPay.class);
		it.putExtra(KEY_TOKEN, accessToken);
		it.putExtra(KEY_ORDERID, orderId);
		it.putExtra(KEY_CHANNEL, channel);
		return it;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new WebApiPresenter(this);
		accessToken = getIntent().getStringExtra(KEY_TOKEN);
		orderId = getIntent().getStringExtra(KEY_ORDERID);
		channel = getIntent().getStringExtra(KEY_CHANNEL);
		// Starts fetching the charge as soon as the screen is created, with no user input.
		onGetPayCharge(accessToken, orderId, channel, null, null, null);
	}

	/**
	 * 获取支付 charge
	 * channel 支付渠道
	 */
	public void onGetPayCharge(String accessToken, String orderId, String channel, String fnPaidSuccess, String fnPaidFail, String fnPaidCancle) {
		MyProgressDialog.showDialog(this, "正在获取...", false);
		// The channel is kept because getPayParams needs it later to choose the payment route.
		this.channel = channel;
		this.orderId = orderId;
		presenter.getCharge(this, accessToken, channel, orderId);
		
	}
	
	public void onCmyPay(String charge, String channel) {
		if ("wx".equals(channel)) {
			PingxxUtil.pay(this, charge, this.getPackageName());
		} else {
			// A charge that Gson cannot turn into an Order yields null, which is reported as
			// failure.
			Order order = new Gson().fromJson(charge, Order.class);
			if (order == null) {
				Toast.makeText(this, "获取支付信息错误", Toast.LENGTH_SHORT).show();
				onFinishWebPay(0, null);
			} else {
				payWithAllInPay(order,true);
			}
		}
	}
	/**
	 * Resolves the AllInPay account id from the logged-in user, falling back to shared preferences
	 * when there is none; isCreditPay chooses the credit account id, and onCmyPay always passes
	 * true.
	 */
	private void payWithAllInPay(Order order, boolean isCreditPay) {
		String allInPayId = "";
		UserFullInfo info = LoginPresenter.getInstance().getUserInfo();
		String accesssToken;
		long loginTime;
		if (info != null) {
			accesssToken = info.accessToken;
			 loginTime = info.loginTime;
			 if (isCreditPay) {
				 allInPayId = info.allInPayCreditId;
			 }else {
				 allInPayId = info.allInPayId;
			 }
			
		} else {
			accesssToken = SharePreferenceUtils.getInstance().getAccess_Token();
			loginTime = SharePreferenceUtils.getInstance().getLoginTime();
			if (isCreditPay) {
				allInPayId = SharePreferenceUtils.getInstance().getAllInPayCreditId();
			} else {
				allInPayId = SharePreferenceUtils.getInstance().getAllInPayId();
			}
		}
		String Charge = ApiUtil.getAllInPayCharge(isCreditPay, allInPayId, order, getString(R.string.default_product_name));
		// Payment starts only with a non-empty account id; otherwise failure (0) is reported and the screen closes.
		if (!TextUtils.isEmpty(allInPayId)) {
			APPayAssistEx.startPay(ActivityWebPay.this, Charge, "00");
		} else {
			onFinishWebPay(0, null);
		}
	}
	
	@Override
	public void getPayParams(int errorCode, String errorMessage, String charge) {
		MyProgressDialog.dismiss();
		// Both a zero error code and a non-empty charge are required; anything else is reported as
		// failure.
		if (errorCode == 0 && !TextUtils.isEmpty(charge)) {
			onCmyPay(charge, channel);
		} else {
			onFinishWebPay(0, null);
		}
	}
	Handler handler = new Handler();
	
	/**
	 * Static so the caller can register it before launching; when it is null, results are dropped
	 * and the screen simply finishes.
	 */
	public static OnWebPayListener l;
	public interface OnWebPayListener{
		/**
		 * 支付完成
		 * @param flag 1 支付成功 0 支付失败 -1 支付取消
		 */
		void OnPayFinish(int flag, String orderId);
	}

	/**
	 * Notifies the listener first, then finishes, so each reported result also closes this screen.
	 */
	private void onFinishWebPay(int type, String orderId) {
		if (l != null) {
			l.OnPayFinish(type, orderId);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PingxxUtil.REQUEST_CODE_PINGXX) {
			// A result code other than RESULT_OK, such as the user backing out, counts as a
			// cancel.
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				if ("success".equals(result)) {
					onFinishWebPay(1, orderId);
				} else if ("cancel".equals(result)) {
					onFinishWebPay(-1, null);
				} else {
					onFinishWebPay(0, null);
				}
			} else {
				onFinishWebPay(-1, null);
			}
		} else if (requestCode == 1356) {
			if (data != null) {
				String payRes = null;
				JSONObject resultJson;
				try {
					// If parsing fails before allinpay_pay_res is read, payRes stays null and the
					// payment is reported as failed below.
					resultJson = new JSONObject(data.getExtras().getString("result"));// result为调起支付返回的信息
					payRes = resultJson.getString("allinpay_pay_res");
					String payAmount = resultJson.getString("payAmount");
					String payTime = resultJson.getString("payTime");
					String payOrderId = resultJson.getString("payOrderId");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (payRes != null) {
					if (payRes.equals("allinpay_pay_success")) {
						onFinishWebPay(1, orderId);
					} else if (payRes.equals("allinpay_pay_fail")) {
						onFinishWebPay(0, null);
					} else {
						// Any other result string is treated as a cancel.
						onFinishWebPay(-1, null);
					}
				} else {
					onFinishWebPay(0, null);
				}
			} else {
				onFinishWebPay(-1, null);
			}
		}
		else {
			// Other request codes go to the base class unchanged.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
