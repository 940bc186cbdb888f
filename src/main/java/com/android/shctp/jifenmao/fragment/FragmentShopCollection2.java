/*
 * Shows a shop's name, zero-padded id, rebate rate and portrait, and turns two typed amounts into
 * a collection order. Touching either amount field swaps the system keyboard for a custom one
 * requested over EventBus, and that keyboard's done action runs buildCollectCode. buildCollectCode
 * checks the shop address and the amounts, picks a token and calls createOrder. createOrder
 * reports back to this fragment through PayEvent posts: start shows a progress dialog, finish
 * dismisses it, and success clears the fields and opens ActivityCreateCollection. Shop data
 * arrives through setShopInfo or MyEvent posts and is kept in shopInfo, which renderData draws
 * once views are bound.
 */
package com.android.shctp.jifenmao.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.dialog.ConfirmDialogHelper;
import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.ui.widget.CircleImageView;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.ui.widget.ImageLoaderUtil;
import com.android.common.lib.util.ui.UIUtils;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.KeyboardEvent;
import com.android.shctp.jifenmao.activity.PayEvent;
import com.android.shctp.jifenmao.activity.cashier.ActivityCreateCollection;
import com.android.shctp.jifenmao.activity.shop.ActivityShopDetail;
import com.android.shctp.jifenmao.keyboard.OnPayKeyboardActionListener;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

import retrofit.RetrofitError;

/**
 * 创建收款码的页面
 *
 */
public class FragmentShopCollection2 extends BaseFragment {

	@InjectView(R.id.et_consume_sum)
	EditText etConsumeSum;
	@InjectView(R.id.et_no_favourable_sum)
	EditText etNotFavourableSum;
	@InjectView(R.id.tv_shop_id)
	TextView tvShopId;

	@InjectView(R.id.guide_bar)
	GuideBar guide;

	@InjectView(R.id.tv_label_rebate_rate)
	TextView tvRebateRate;
	@InjectView(R.id.civ_portrait)
	CircleImageView civShopImage;
	@InjectView(R.id.tv_shop_name)
	TextView tvShopName;

	/**
	 * Latest shop data; drawn by renderData and read by buildCollectCode for the address check. It
	 * may be set before any view exists, in which case createView draws it.
	 */
	private ShopFullInfo shopInfo;
	
	/**
	 * Host callbacks; while null, clicks on the guide bar's left and right views do nothing.
	 */
	private OnOpenPaymentRecordListener lOpenPayRecord = null;
	private OnOpenSettingsListener lOpenSettings = null;

	public FragmentShopCollection2() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = View.inflate(getActivity(),
				R.layout.fragment_consume_collection, null);
		ButterKnife.inject(this, root);

		// createView can run again for the same fragment after onDestroyView, while unregistering
		// only happens in onDestroy, so this check keeps a later createView from registering a
		// second time.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Visibility is decided once here, so the settings listener must be set before the view is
		// created for the icon to show; the click handler reads the field at click time.
		guide.setLeftViewVisible(null != lOpenSettings);
		guide.setLeftViewDrawables(null, null,
				ContextCompat.getDrawable(getActivity(), R.drawable.settting), 
				null);
		
		guide.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != lOpenSettings){
					lOpenSettings.onOpenSettingsListener();
				}
			}
		});
		guide.setOnRightViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != lOpenPayRecord) {
					lOpenPayRecord.onOpenPaymentRecord();
				}
			}
		});

		// On finger-up, the system keyboard is hidden and the custom pay keyboard is requested for
		// this field; returning false leaves the touch to the EditText's own handling.
		etConsumeSum.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					UIUtils.hideSysKeyboard(etConsumeSum);
					showKeyboard(etConsumeSum);
				}
				return false;
			}
		});
		etNotFavourableSum.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					UIUtils.hideSysKeyboard(etNotFavourableSum);
					showKeyboard(etNotFavourableSum);
				}
				return false;
			}
		});

		// Draws any shopInfo that was set before the views were bound.
		renderData(shopInfo);
		
		// Touches on the background hide the custom keyboard, and returning false does not consume
		// them.
		root.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(R.id.et_consume_sum != v.getId() && R.id.et_no_favourable_sum != v.getId()){
					hideKeyboard();
				}
				return false;
			}
		});
		return root;
	}

	@Override
	public void onDestroy() {
		// Pairs with the register in createView; because it waits for onDestroy, shop events still
		// update shopInfo while no view exists.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound fields are null, which is why renderData and the PayEvent handler
		// check a view before using it.
		ButterKnife.reset(this);
	}

	public ShopFullInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopFullInfo shopInfo) {
		this.shopInfo = shopInfo;
		renderData(shopInfo);
	}

	/**
	 * Does nothing when info is null or the views are unbound (tvShopName null before createView
	 * or after reset); the data is then drawn later from shopInfo.
	 */
	private void renderData(ShopFullInfo info) {
		if(null != info && null != tvShopName){
			tvShopName.setText(info == null ?"" : info.name);
			// tvShopId
			NumberFormat nf = NumberFormat.getInstance();
			// At least six integer digits and no grouping: an id of 42 shows as 000042, and
			// 1234567 stays 1234567.
			nf.setMinimumIntegerDigits(6);
			nf.setMinimumFractionDigits(0);
			nf.setGroupingUsed(false);
			tvShopId.setText(nf.format(info.id));
			String rebateTemplate = null;// 折扣率
			// A discount below 0.1 picks the other template; both get the discount as a whole
			// percent, e.g. 0.85 gives Math.round(85.0) = 85 and 0.05 gives 5.
			if (info.discount < 0.1) {
				rebateTemplate = this.getString(R.string.label_template_rebate_rate_cannot_use_rest_amount);
			} else {
				rebateTemplate = this.getString(R.string.label_template_rebate_rate);
			}
			tvRebateRate.setText(String.format(rebateTemplate, Math.round(info.discount * 100.0)));

			ImageLoaderUtil.loadImage(info.smallImage, civShopImage,
					R.drawable.ic_default_shop_icon, R.drawable.ic_default_shop_icon);
		}
	}

	public void setOnOpenPaymentRecordListener(OnOpenPaymentRecordListener l) {
		lOpenPayRecord = l;
	}
	
	public void setOnOpenSettingsListener(OnOpenSettingsListener l) {
		lOpenSettings = l;
	}

	/**
	 * Both event kinds cast their data to ShopFullInfo; a shop switch also redraws, while a shop
	 * update only replaces shopInfo, so the screen keeps the old values until the next render.
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.shopSwitchEId) {

			this.shopInfo = (ShopFullInfo) event.getData();
			renderData(shopInfo);

		} else if (event.getId() == EventUtils.shopUpdataEId) {
			this.shopInfo = (ShopFullInfo) event.getData();
		}
	}

	/**
	 * 在event中处理下单成功后的跳转，跳转前清除掉界面上的输入，
	 * PayEvent(10)是下单成功，PayEvent(1)是提示显示等待框，PayEvent(2)是提示关闭等待框
	 */
	public void onEventMainThread(PayEvent event) {
		// With a push client id of 0, only a toast appears: the fields keep their input and no
		// screen opens.
		if (PayEvent.ID_CREATE_ORDER_SUCCESS == event.id) {
			long clientId = PushModel.getInstance().getClientId();
			if(0 == clientId){
				Toast.makeText(getActivity(),R.string.err_unlinked_push,Toast.LENGTH_SHORT).show();
			}else{
				// Checking etConsumeSum covers both fields, since they are bound and reset
				// together.
				if (null != etConsumeSum) {
					etConsumeSum.setText("");
					etNotFavourableSum.setText("");
				}
	
				Order data = (Order) event.getData();
	
				Intent it = new Intent(getActivity(), ActivityCreateCollection.class);
				// Hands the order id, shop name, shop image and both amounts to the next screen as
				// extras under these keys.
				Bundle b = new Bundle();
				b.putString("order_id", data.orderId);
				b.putString("title", data.shop.name);
				b.putString("small_pic", data.shop.smallImage);
				b.putDouble("amount", data.amount);
				b.putDouble("not_favourable_amount", data.notFavourableAmount);
				it.putExtras(b);
	
				startActivity(it);
			}
		} else if (PayEvent.ID_TASK_START == event.id) {
			MyProgressDialog.showDialog(getActivity(), null, false);
		} else if (PayEvent.ID_TASK_FINISHED == event.id) {
			MyProgressDialog.dismiss();
		}
	}

	/**
	 * Runs from the custom keyboard's done action; it returns early, with a dialog or a toast,
	 * whenever a check fails.
	 */
	public void buildCollectCode() {
		// Any of the three address ids at zero or below stops here; the dialog's OK opens
		// ActivityShopDetail and its cancel does nothing more.
		if(0 >= shopInfo.cityId || 0 >= shopInfo.provinceId || 0 >= shopInfo.districtId){
			ConfirmDialogHelper.showAlertDialog(getActivity(), 0, 
					getString(R.string.tips_use_points_condition_title), 
					getString(R.string.tips_set_full_address), 
					getString(R.string.cancel), null, 
					
					getString(R.string.ok), 
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent();
			        i.setClass(getActivity(), ActivityShopDetail.class);
			        startActivity(i);
				}
			});
			return;
		}

		String sConsumeSum = etConsumeSum.getText().toString();
		String sNotFavourableSum = etNotFavourableSum.getText().toString();

		// An empty non-favourable field counts as 0. An empty consume field reaches
		// parseDouble("") and throws, so it lands in the catch below.
		boolean empty = TextUtils.isEmpty(sNotFavourableSum);
		try {
			if (empty) {
				sNotFavourableSum = "0";
			}
			final double amount = Double.parseDouble(sConsumeSum);
			final double notFavourableAmount = Double.parseDouble(sNotFavourableSum);
			// The amount must be positive and not below the non-favourable part: 100 and 30 pass,
			// 20 and 30 fail, 0 and 0 fail.
			if (0 >= amount || 0 > notFavourableAmount || amount < notFavourableAmount) {
				Toast.makeText(getActivity(), R.string.input_collect_count_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			String accessToken;
			long loginTime;
			
			// Token and login time come from the logged-in user when one is held, otherwise from
			// stored preferences.
			UserFullInfo data = LoginPresenter.getInstance().getUserInfo();
			if(null != data){
				accessToken = data.accessToken;
				loginTime = data.loginTime;
			}else{
				accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
				loginTime = SharePreferenceUtils.getInstance().getLoginTime();
			}
			createOrder(accessToken, loginTime, amount, notFavourableAmount);
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity(), R.string.input_collect_count_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * Builds a fresh listener bound to et on each touch and posts it in a SHOW_KEYBOARD event with
	 * the build-code key drawable.
	 */
	private void showKeyboard(EditText et) {
		OnPayKeyboardActionListener l = new OnPayKeyboardActionListener();
		l.setEditText(et);
		l.setOnActionDoneListener(new OnPayKeyboardActionListener.OnActionDoneListener() {
			@Override
			public void onActionDown() {
				buildCollectCode();
			}
		});
		EventBus.getDefault().post(
				new KeyboardEvent(KeyboardEvent.SHOW_KEYBOARD, l, 
						R.drawable.ic_keyboard_build_code_p));
	}

	private void hideKeyboard() {
		
		EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.HIDE_KEYBOARD, null));
	}
	
	public interface OnOpenPaymentRecordListener {
		public void onOpenPaymentRecord();
	}
	public interface OnOpenSettingsListener {
		public void onOpenSettingsListener();
	}

	/**
	 * Posts ID_TASK_START before the request and ID_TASK_FINISHED from onFinish; this fragment's
	 * PayEvent handler turns them into showing and dismissing the progress dialog. loginTime is
	 * only used if autoLogin is needed.
	 */
	private void createOrder(final String accessToken, final long loginTime, final double amount, final double notFavourableAmount){
		EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
		OrderModel model = new OrderModel();
		model.createOrder(
				// 下单无需等待shopInfo的初始化，只需要准备userToken()
				accessToken, amount,
				notFavourableAmount, new BaseProtocolCallback<Order>() {
					// The order goes out as a PayEvent, so navigation happens in onEventMainThread
					// on the main thread.
					public void onSuccess(Result result, Order data) {

						EventBus.getDefault().post(
								new PayEvent(PayEvent.ID_CREATE_ORDER_SUCCESS, data));
					}
					@Override
					public void onProtocolError(Result result) {
						
						// Code 200 posts a ConflictEvent with the activity. Code 201 runs
						// autoLogin with the old token and login time and, on success, calls
						// createOrder again with the new token and the same amounts, which starts
						// a new progress cycle. Any other code goes to ApiUtil.
						if(200 == result.errCode){
							EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, getActivity()));
						}else if(201 == result.errCode){
							LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
								
								@Override
								public void onSuccess(Result result, UserFullInfo data) {
									createOrder(data.accessToken, data.loginTime, amount, notFavourableAmount);
								}
								
								@Override
								public void onProtocolError(Result result) {
									ApiUtil.onProtocolError(getActivity(), result);
								}
								
								@Override
								public void onFinish() {
								}
								
								@Override
								public void onError(RetrofitError error) {
									ApiUtil.onError(getActivity(), error);
								}
							});
						} else{
							ApiUtil.onProtocolError(getActivity(), result);
						}
					}
					public void onFinish() {
						EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
					}
					@Override
					public void onError(RetrofitError error) {
						ApiUtil.onError(getActivity(), error);
					}
				});
	}
}
