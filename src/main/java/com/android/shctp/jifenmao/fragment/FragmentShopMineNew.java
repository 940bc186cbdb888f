/*
 * Shows the current shop's name, avatar, turnover and unsettled amount, and routes button taps to
 * shop management screens or to a switch between shops or to the personal account. createView
 * reads cached shop and amount data from the ShopDataUtils singleton and fills the views. After
 * that, onEventMainThread refreshes them whenever a shop-switch or amount-update event is posted
 * on EventBus. Switching shops and loading the settle account go through ShopManagerPresenter,
 * which reports back through the IShopMineView callbacks switchShop and getSettleAccountInfo. A
 * successful switch posts the shop-switch event that this same fragment then receives. The shop
 * and amount fields are shared by these paths and hold whatever was last loaded or received.
 */
package com.android.shctp.jifenmao.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.Constants;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.activity.shop.ActivityAccountManager;
import com.android.shctp.jifenmao.activity.shop.ActivityBindCash;
import com.android.shctp.jifenmao.activity.shop.ActivityCashierManager;
import com.android.shctp.jifenmao.activity.shop.ActivitySettle;
import com.android.shctp.jifenmao.activity.shop.ActivitySettleTimeType;
import com.android.shctp.jifenmao.activity.shop.ActivityShopDetail;
import com.android.shctp.jifenmao.activity.shop.ActivityShopTurnover;
import com.android.shctp.jifenmao.adapter.UserToShopListAdapter;
import com.android.shctp.jifenmao.iview.IShopMineView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.BelowListPopView;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.android.shctp.jifenmao.widget.ShowQRCodeDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FragmentShopMineNew extends BaseFragment implements IShopMineView {
	@InjectView(R.id.tv_name)
	TextView tv_name;

	@InjectView(R.id.btn_chage)
	TextView btn_chage;

	@InjectView(R.id.iv_avatar)
	ImageView iv_avatar;

	@InjectView(R.id.tv_unsettled_cont)
	TextView tv_unsettled_count;
	@InjectView(R.id.tv_shop_turnover)
	TextView tv_turnover_count;
	@InjectView(R.id.tv_shop_name)
	TextView tv_shop_name;

	/**
	 * Built once in createView and reused for every avatar display, so switch events and
	 * updataShopInfo draw the avatar with the same placeholder and circular crop.
	 */
	private DisplayImageOptions options;

	private ShopManagerPresenter presenter;
	/**
	 * shop and amount start from the cached singleton values and are replaced by event data. The
	 * label code falls back to an empty name and 0.0 when either is null.
	 */
	private ShopFullInfo shop;
	private ShopAmount amount;
	private UserFullInfo user;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_mine_new, null);
		// Must run before any view field is used below. It fills tv_name and the other fields and
		// attaches the click handlers.
		ButterKnife.inject(this, view);
		// The presenter holds this fragment as its IShopMineView, so its results come back through
		// switchShop and getSettleAccountInfo.
		presenter = new ShopManagerPresenter(this);

		// This registration pairs with the unregister in onDestroyView. Without it, onEventMainThread
		// never receives the switch or amount events.
		EventBus.getDefault().register(this);

		amount = ShopDataUtils.getInstance().getShopAmount();
		shop = ShopDataUtils.getInstance().getShopInfo();
		user = ShopDataUtils.getInstance().getGoldinfo();

		// The same drawable is used for an empty URI, a failure and loading, so a null smallImage
		// (no cached shop) shows the default avatar. RGB_565 uses two bytes per pixel instead of
		// four.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.iv_me_avatar).showImageOnFail(R.drawable.iv_me_avatar)
				.showImageOnLoading(R.drawable.iv_me_avatar).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new CircleBitmapDisplayer()).build();

		// 显示商户头像
		ImageLoader.getInstance().displayImage(shop == null ? null : shop.smallImage, iv_avatar, options);

		// When amount is null the label ends in 0.0. Otherwise the value is appended by string
		// concatenation, so 12.5 gives the turnover label followed by 12.5. The turnover label
		// shows unsettledBusinessVolumeAmount, not a separate turnover field.
		tv_turnover_count.setText(amount == null ? "营业额　　：0.0" : "营业额　　：" + amount.unsettledBusinessVolumeAmount);
		tv_unsettled_count.setText(amount == null ? "未结算金额：0.0" : "未结算金额：" + amount.unsettledAmount);
		tv_shop_name.setText(shop == null ? "" : shop.name);
		tv_name.setText(shop == null ? "" : shop.name);

		return view;
	}

	/**
	 * EventBus calls this on the main thread for every MyEvent posted while the fragment is
	 * registered, so touching views here is allowed. The two independent checks each match one
	 * event id, and any other id is ignored.
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.shopSwitchEId) {
			// The shop-switch event carries the new ShopFullInfo. amount is then taken from that
			// shop rather than from the cache, so the amount labels follow the shop that was
			// switched to.
			shop = (ShopFullInfo) event.getData();
			amount = shop.amount;
			ImageLoader.getInstance().displayImage(shop.smallImage, iv_avatar, options);

			tv_turnover_count.setText(amount == null ? "营业额　　：0.0" : "营业额　　：" + amount.unsettledBusinessVolumeAmount);
			tv_unsettled_count.setText(amount == null ? "未结算金额：0.0" : "未结算金额：" + amount.unsettledAmount);
			tv_shop_name.setText(shop == null ? "" : shop.name);
			tv_name.setText(shop == null ? "" : shop.name);
		}
		// The amount-update event replaces only the amount and the two amount labels; the name and
		// avatar are left as they are.
		if (event != null && event.getId() == EventUtils.shopAmountUpdataEId) {
			amount = (ShopAmount) event.getData();
			tv_turnover_count.setText(amount == null ? "营业额　　：0.0" : "营业额　　：" + amount.unsettledBusinessVolumeAmount);
			tv_unsettled_count.setText(amount == null ? "未结算金额：0.0" : "未结算金额：" + amount.unsettledAmount);
		}
	}

	@OnClick(R.id.btn_rqcode)
	public void showRQcode() {
		ShowQRCodeDialog dialog = new ShowQRCodeDialog(getActivity());
		// The QR content is Constants.SHOP_SHARE_URL with the current shop's id appended, shown
		// with the shop's avatar and name.
		dialog.showView(Constants.SHOP_SHARE_URL + shop.id, shop.smallImage, shop.name, "", getString(R.string.show_app_rqcode), true);
	}

	@OnClick(R.id.btn_chage)
	public void onChangeShop() {
		// The shop list comes from the cached singleton. The popup is anchored under btn_chage.
		List<ShopFullInfo> shops = ShopDataUtils.getInstance().getMyShops();
		BelowListPopView popWindows = new BelowListPopView(getActivity());
		final UserToShopListAdapter mAdapter = new UserToShopListAdapter(getActivity(), shops);
		popWindows.show(btn_chage, mAdapter, new BelowListPopView.OnClickList() {

			@Override
			public void onCancel(View view, boolean ishow) {
			}

			@Override
			public void onClick(View view, int position, Object data) {
				// A position whose adapter item is null counts as the personal entry, handled the
				// same way as onclickPersonal. Every other position casts data to the chosen
				// ShopFullInfo.
				if (mAdapter.getItem(position) == null) {
					changePersonal();
					return;
				}
				ShopFullInfo item = (ShopFullInfo) data;
				changeShop(item);
			}

			@Override
			public void onclickPersonal() {
				changePersonal();
			}
		});
	}

	/**
	 * The order is to store login type 1, post logoutEid so subscribers can react, then start
	 * ActivityHome and finish the hosting activity.
	 */
	protected void changePersonal() {
		Toast.makeText(getActivity(), "切换成功", Toast.LENGTH_SHORT).show();
		ShopDataUtils.getInstance().updataLoginType(1);
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityHome.class);
		EventBus.getDefault().post(new MyEvent(EventUtils.logoutEid, null));
		startActivity(i);
		getActivity().finish();
	}

	protected void changeShop(final ShopFullInfo item) {
		// Choosing the shop that is already current does nothing. Only a different id opens the
		// confirmation dialog.
		if (item.id != ShopDataUtils.getInstance().getShopInfo().id) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage("切换后所有显示数据都是" + item.name);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Network is checked when the user confirms, not when the dialog opens. The
					// progress dialog shown next stays up until the switchShop callback dismisses
					// it.
					if (!AndroidUtil.isNetworkAvailable(getActivity())) {
						Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
					} else {
						MyProgressDialog.showDialog(getActivity(), getString(R.string.doing_switch), false);
						presenter.switchShop(getActivity(), item.id);
					}
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
		}
	}

	@OnClick(R.id.btn_settle_time)
	public void onClickSettleTime() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivitySettleTimeType.class);
		i.putExtra("type", 1);
		startActivity(i);
	}

	@OnClick(R.id.btn_shop_turnover)
	public void trnoverCount() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityShopTurnover.class);
		startActivity(i);
	}

	@OnClick(R.id.btn_unsettled_cont)
	public void unsettledCount() {
		// If no account is cached or it has no card number, the account is fetched through the
		// presenter, which needs network, and getSettleAccountInfo decides the screen. Otherwise
		// ActivitySettle opens directly. settleManager below follows the same logic.
		ShopAccount account = ShopDataUtils.getInstance().getShopAccount();
		if (account == null || TextUtils.isEmpty(account.cardNo)) {
			if (!AndroidUtil.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
				return;
			}
			presenter.getSettleAccountInfo(getActivity());
		} else {

			Intent i = new Intent();
			i.setClass(getActivity(), ActivitySettle.class);
			startActivity(i);
		}
	}

	@OnClick(R.id.btn_shop_info)
	public void shopInfo() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityShopDetail.class);
		startActivity(i);
	}

	@OnClick(R.id.btn_cashier_manager)
	public void cashierManager() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityCashierManager.class);
		startActivity(i);
	}

	@OnClick(R.id.btn_settle_account)
	public void accountManager() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityAccountManager.class);
		startActivity(i);
	}

	@OnClick(R.id.btn_settle_detail)
	public void settleManager() {
		ShopAccount account = ShopDataUtils.getInstance().getShopAccount();
		if (account == null || TextUtils.isEmpty(account.cardNo)) {
			if (!AndroidUtil.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
				return;
			}
			presenter.getSettleAccountInfo(getActivity());
		} else {

			Intent i = new Intent();
			i.setClass(getActivity(), ActivitySettle.class);
			startActivity(i);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after super and undoes both the EventBus registration and the view binding made in
		// createView.
		EventBus.getDefault().unregister(this);
		ButterKnife.reset(this);
	}

	@Override
	public void getSettleAccountInfo(int code, String errmsg, ShopAccount data) {
		// Code 0 caches the account, then opens ActivityBindCash if there is still no card number,
		// otherwise ActivitySettle. Code -99 shows the network toast, and any other code shows a
		// generic failure toast.
		switch (code) {
			case 0:
				ShopDataUtils.getInstance().setShopAccount(data);
				Intent i = new Intent();
				if (data == null || TextUtils.isEmpty(data.cardNo)) {
					i.setClass(getActivity(), ActivityBindCash.class);
				} else {
					i.setClass(getActivity(), ActivitySettle.class);
				}
				startActivity(i);
				break;
			case -99:
				Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
				break;

			default:
				Toast.makeText(getActivity(), "获取账户信息失败", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void switchShop(int errcode, String errmsg, ShopFullInfo data) {
		// Dismissed first, for every result code, because changeShop opened the progress dialog
		// before calling the presenter.
		MyProgressDialog.dismiss();
		switch (errcode) {
			case 0:
				// On success the fragment does not update its views directly. Posting
				// shopSwitchEId delivers data to onEventMainThread here and to any other
				// subscriber.
				EventBus.getDefault().post(new MyEvent(EventUtils.shopSwitchEId, data));
				Toast.makeText(getActivity(), "切换成功", Toast.LENGTH_SHORT).show();
				break;
			case -99:
				Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(getActivity(), "切换失败请重试", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Re-reads the shop from the singleton and refreshes the avatar and both name views. The
	 * amount labels are left unchanged.
	 */
	public void updataShopInfo() {
		shop = ShopDataUtils.getInstance().getShopInfo();
		ImageLoader.getInstance().displayImage(shop.smallImage, iv_avatar, options);
		tv_shop_name.setText(shop == null ? "" : shop.name);
		tv_name.setText(shop == null ? "" : shop.name);
	}

}
