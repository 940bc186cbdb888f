/*
 * Shows a payment QR code for a sale and waits to learn that the customer has paid. onCreate fills
 * a SaleAmountQRCode from the extras and draws the code once the push client id is nonzero;
 * onClientIdChanged draws it when the id arrives later. Payment news comes two ways, a QueryOrder
 * push in onGetAction or a manual refresh through OrderModel, and both post PayEvents that
 * onEventMainThread turns into toasts or a hand-off to ActivityCollectionDetail. The shown flag
 * lets that hand-off happen once.
 */
package com.android.shctp.jifenmao.activity.cashier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.PayEvent;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.data.OrderInfo;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.SaleAmountQRCode;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.google.gson.Gson;
import com.google.zxing.client.android.ZXingUtil;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class ActivityCreateCollection extends BaseFragmentActivity implements PushModel.OnPushListener {
	public static final String TAG_ORDER_ID = "order_id";
	public static final String TAG_SMALL_IMAGE = "small_pic";
	public static final String TAG_NOT_FAVOURABLE_AMOUNT = "not_favourable_amount";

	public static final String TAG_CLIENT_ID = "client_id";

	public static final String TAG_AMOUNT = "amount";
	public static final String TAG_SHOP_NAME = "title";

	@InjectView(R.id.tv_amount)
	protected TextView tvAmount;
	@InjectView(R.id.iv_qrcode)
	protected ImageView ivQRCode;
	@InjectView(R.id.v_refresh)
	protected View btnRefresh;
	@InjectView(R.id.guide_bar)
	protected GuideBar guide;

	/**
	 * Width and height of the QR bitmap in pixels, read from a dimension resource in onCreate
	 * before any showQRCode call.
	 */
	private int qrCodeSize = 0;
	private String moneyTemplate;
	private Bitmap bmQRCode;
	/**
	 * Order fields encoded into the QR code; signed once in onCreate, while showQRCode rewrites
	 * expiresIn and clientId on each draw.
	 */
	private SaleAmountQRCode data;
	/**
	 * Push client id; 0 means it is not known yet and no QR code is drawn.
	 */
	private long clientId;
	/**
	 * Set under this object's lock in onSuccess so the detail screen is opened and this one
	 * finished only once, even if both the push and the refresh report payment.
	 */
	private boolean shown = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_collection);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		// Registering here lets onGetAction and onClientIdChanged reach this screen until
		// onDestroy unregisters it.
		PushModel.getInstance().register(this);
		clientId = PushModel.getInstance().getClientId();

		qrCodeSize = getResources().getDimensionPixelSize(R.dimen.bill_qrcode_size);
		moneyTemplate = getString(R.string.template_money);

		Intent it = getIntent();
		Bundle b = it.getExtras();

		data = new SaleAmountQRCode();
		data.orderId = b.getString(TAG_ORDER_ID);
		data.shopName = b.getString(TAG_SHOP_NAME);
		data.shopSmallImage = ApiUtil.uncombineImageUrl(b.getString(TAG_SMALL_IMAGE));
		data.amount = b.getDouble(TAG_AMOUNT);
		data.notFavourableAmount = b.getDouble(TAG_NOT_FAVOURABLE_AMOUNT);
		// Signing happens once here; showQRCode later sets expiresIn and clientId without calling
		// buildSign again.
		data.buildSign();
		// The template's format specifier receives a double, so it must accept one.
		String textAmount = String.format(moneyTemplate, data.amount);
		tvAmount.setText(textAmount);

		// With no client id yet the QR area stays blank until onClientIdChanged delivers a nonzero
		// id.
		if (0 != clientId) {
			showQRCode();
		}
	}

	@Override
	protected void onDestroy() {
		PushModel.getInstance().unregister(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}

	/**
	 * Refresh replies and pushed results are treated alike: paidStatus 2 opens the detail screen,
	 * 1 and 3 show the unpaid or cancelled toast, and other values do nothing. Task start and
	 * finish events show and dismiss the progress dialog.
	 */
	public void onEventMainThread(PayEvent event) {
		if (PayEvent.ID_UPDATE_ORDER_STATUS_SUCCESS == event.id) {
			OrderInfo data = (OrderInfo) event.getData();
			// A refresh that returned no order ends here without a message.
			if (data == null) {
				return;
			}
			if (2 == data.paidStatus) {
				if (data != null) {
					onSuccess(data.amount, data.customerName, data.customerPortrait);
				}
			} else if (1 == data.paidStatus) {
				Toast.makeText(this, R.string.tips_unpaid_order, Toast.LENGTH_SHORT).show();
			} else if (3 == data.paidStatus) {
				Toast.makeText(this, R.string.tips_cancelled_order, Toast.LENGTH_SHORT).show();
			}
		} else if (PayEvent.ID_PAY_ORDER_RESULT_SUCCESS == event.id) {
			OrderInfo data = (OrderInfo) event.getData();
			if (2 == data.paidStatus) {
				if (data != null) {
					onSuccess(data.amount, data.customerName, data.customerPortrait);
				}
			} else if (1 == data.paidStatus) {
				Toast.makeText(this, R.string.tips_unpaid_order, Toast.LENGTH_SHORT).show();
			} else if (3 == data.paidStatus) {
				Toast.makeText(this, R.string.tips_cancelled_order, Toast.LENGTH_SHORT).show();
			}
		} else if (PayEvent.ID_TASK_START == event.id) {
			MyProgressDialog.showDialog(this, null, false);
		} else if (PayEvent.ID_TASK_FINISHED == event.id) {
			MyProgressDialog.dismiss();
		}
	}

	public void showQRCode() {
		// Stamps the current time in milliseconds on each draw, so every redraw encodes a fresh
		// time along with the current client id.
		data.expiresIn = System.currentTimeMillis();
		data.clientId = clientId;
		String qrContent = ApiUtil.getSaleAmountQRCode(data);
		// An empty encoding leaves whatever image the view already shows.
		if (!TextUtils.isEmpty(qrContent)) {
			bmQRCode = ZXingUtil.encodeQRCode(qrContent, qrCodeSize, qrCodeSize);
			ivQRCode.setImageBitmap(bmQRCode);
		}
	}

	@OnClick(R.id.tv_leftView)
	public void onBack() {
		finish();
	}

	@OnClick(R.id.v_refresh)
	public void onRefreshOrderStatus() {
		// Prefers the user held by LoginPresenter and falls back to the token and login time
		// stored in preferences.
		UserFullInfo info = LoginPresenter.getInstance().getUserInfo();
		String accessToken;
		long loginTime;
		if (info != null) {
			accessToken = info.accessToken;
			loginTime = info.loginTime;
		} else {
			accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
			loginTime = SharePreferenceUtils.getInstance().getLoginTime();
		}
		// The dialog this opens is closed by the ID_TASK_FINISHED that the request callbacks post
		// from onFinish.
		EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
		refreshOrderStatus(accessToken, loginTime);
	}

	/**
	 * Fetches the order by data.orderId and posts the result as ID_UPDATE_ORDER_STATUS_SUCCESS.
	 * errCode 200 raises an account-conflict event, 201 logs in again and repeats the request with
	 * the new token and login time, and any other error goes to ApiUtil's generic handler.
	 */
	private void refreshOrderStatus(final String accessToken, final long loginTime) {
		OrderModel model = new OrderModel();
		model.getOrderInfoSign(accessToken, data.orderId, new BaseProtocolCallback<OrderInfo>() {
			@Override
			public void onSuccess(Result result, OrderInfo data) {
				// Posting hands the result to onEventMainThread, which EventBus runs on the main
				// thread.
				EventBus.getDefault().post(new PayEvent(PayEvent.ID_UPDATE_ORDER_STATUS_SUCCESS, data));
			}

			@Override
			public void onProtocolError(Result result) {
				if (200 == result.errCode) {
					EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, ActivityCreateCollection.this));
				} else if (201 == result.errCode) {
					// token needs exchanging: log in again and retry with the new token
					LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
						@Override
						public void onSuccess(Result result, UserFullInfo data) {
							// The retry uses the fresh credentials; a second 201 would start
							// another autoLogin.
							ActivityCreateCollection.this.refreshOrderStatus(data.accessToken, data.loginTime);
						}

						@Override
						public void onProtocolError(Result result) {
							ApiUtil.onProtocolError(ActivityCreateCollection.this, result);
						}

						@Override
						public void onFinish() {
							EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
						}

						@Override
						public void onError(RetrofitError error) {
							ApiUtil.onError(ActivityCreateCollection.this, error);
						}
					});
				} else {
					ApiUtil.onProtocolError(ActivityCreateCollection.this, result);
				}
			}

			@Override
			public void onFinish() {
				EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
			}

			@Override
			public void onError(RetrofitError error) {
				ApiUtil.onError(ActivityCreateCollection.this, error);
			}
		});
	}

	/**
	 * The first call posts ID_PAY_ORDER_SUCCESS, opens ActivityCollectionDetail with the amount,
	 * name and portrait, and finishes this screen; later calls find shown set and do nothing.
	 */
	protected void onSuccess(double amount, String customerName, String customerPortrait) {
		synchronized (this) {
			if (!shown) {
				shown = true;
				EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_ORDER_SUCCESS, null));
				Intent it = new Intent(this, ActivityCollectionDetail.class);
				Bundle b = new Bundle();
				b.putDouble(ActivityCollectionDetail.TAG_AMOUNT, amount);
				b.putString(ActivityCollectionDetail.TAG_CUSTOMER_NAME, customerName);
				b.putString(ActivityCollectionDetail.TAG_CUSTOMER_PORTRAIT, customerPortrait);
				it.putExtras(b);
				startActivity(it);
				finish();
			}
		}
	}

	@Override
	public void onGetAction(final String action, final String data) {
		// Only QueryOrder pushes are acted on; the data string is parsed as JSON into an
		// OrderInfo.
		if ("QueryOrder".equals(action)) {
			Gson gson = new Gson();
			OrderInfo result = gson.fromJson(data, OrderInfo.class);
			if (result != null) {
				// The portrait goes through ApiUtil.combineImageUrl before it travels to the
				// detail screen, where MyImageLoader loads it.
				result.customerPortrait = ApiUtil.combineImageUrl(result.customerPortrait);
				// Posted as a pay result so it follows the same paidStatus handling as a refresh
				// reply.
				EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_ORDER_RESULT_SUCCESS, result));
				Log.d("PUSH", "customer : " + result.customerName);
			}
		}
	}

	@Override
	public void onClientIdChanged(long clientId) {
		this.clientId = clientId;
		if (0 != clientId) {
			showQRCode();
		}
	}
}
