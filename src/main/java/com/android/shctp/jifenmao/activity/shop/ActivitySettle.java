/*
 * Shows a shop's settled and unsettled amounts, its transfer type with a settlement date, and its
 * card number, first from the ShopDataUtils cache and then from the network. onCreate renders the
 * cached values and, when online, asks ShopManagerPresenter for fresh amounts. The presenter
 * answers through getShopAccount, which updates the cache and the views and broadcasts the new
 * amount on EventBus. The activity also listens on EventBus: a shop update re-renders the transfer
 * type, and logout closes the screen. Three buttons open the detail, account and settle-time
 * screens.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.EasyDateUtils;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IShopAmountView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 
 * 结算界面
 * 
 */
public class ActivitySettle extends BaseFragmentActivity implements
		IShopAmountView {

	/**
	 * Registered with this activity as its IShopAmountView, so amount results come back through
	 * getShopAccount.
	 */
	private ShopManagerPresenter presenter;

	private ShopAccount shopAccount;
	private ShopFullInfo shopInfo;
	private ShopAmount shopAmount;

	@InjectView(R.id.guide_bar)
	GuideBar bar;

	@InjectView(R.id.tv_settled)
	TextView tv_settled;
	@InjectView(R.id.tv_settled_time)
	TextView tv_settled_time;
	@InjectView(R.id.tv_unsettle_time)
	TextView tv_unsettle_time;
	@InjectView(R.id.tv_unsettle)
	TextView tv_unsettle;
	@InjectView(R.id.tv_settle_account)
	TextView tv_settle_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settle);
		presenter = new ShopManagerPresenter();
		presenter.addShopAmountView(this);

		// All three cached objects are dereferenced below without null checks, so the cache must
		// already be filled before this screen opens.
		shopAmount = ShopDataUtils.getInstance().getShopAmount();
		shopInfo = ShopDataUtils.getInstance().getShopInfo();
		shopAccount = ShopDataUtils.getInstance().getShopAccount();

		EventBus.getDefault().register(this);

		// Must run before the bar and text views are touched; until then those fields are null.
		ButterKnife.inject(this);

		this.bar.setRightViewVisible(false);
		this.bar.setCenterText(R.string.settle);
		// 未结算金额 已结算金额
		tv_unsettle.setText(shopAmount.unsettledAmount + "");
		tv_settled.setText(shopAmount.settledAmount + "");

		// 1: 实时到账, 2: T+1 到账
		switch (shopInfo.transferType) {
		case 1:
			this.tv_settled_time.setText(R.string.timely_account);
			this.tv_unsettle_time.setText("结算时间 "
					+ EasyDateUtils.formatDate(new Date(), "yyyy-MM-dd"));

			break;
		case 2:
			this.tv_settled_time.setText(R.string.t_add_one_account);
			this.tv_unsettle_time.setText("结算时间 "
					+ EasyDateUtils.formatDate(
							EasyDateUtils.addDayOfYear(new Date(), 1),
							"yyyy-MM-dd"));
			break;

		// Any other type blanks the transfer text but leaves tv_unsettle_time at its layout
		// default.
		default:
			this.tv_settled_time.setText("");
			break;
		}

		this.tv_settle_account.setText(this.shopAccount.cardNo);
		// Offline, the cached amounts stay on screen and no request is made.
		if (AndroidUtil.isNetworkAvailable(this)) {
			presenter.getShopAmount(this);
		}
	}

	@OnClick(R.id.btn_settled)
	public void onSettled() {
		Intent intent = new Intent();
		intent.setClass(this, ActivitySettleDetail.class);
		startActivity(intent);
	}

	@OnClick(R.id.btn_settle_account)
	public void onSettleAccount() {
		Intent intent = new Intent();
		intent.setClass(this, ActivitySettleAccount.class);
		startActivity(intent);
	}

	@OnClick(R.id.btn_settle_time)
	public void onSelectTime() {
		Intent i = new Intent();
		i.setClass(ActivitySettle.this, ActivitySettleTimeType.class);
		startActivity(i);
	}

	@OnClick(R.id.view_left)
	public void onFinish() {
		finish();
	}

	/**
	 * EventBus calls this on the main thread, so views can be set directly. A shop update replaces
	 * shopInfo with the event payload, which must be a ShopFullInfo, and repeats the onCreate
	 * transfer-type rendering; amounts and card number are not redrawn.
	 */
	public void onEventMainThread(MyEvent event) {
		if (null != event) {
			if (event.getId() == EventUtils.shopUpdataEId) {
				this.shopInfo = (ShopFullInfo) event.getData();
				switch (shopInfo.transferType) {
				case 1:
					this.tv_settled_time.setText(R.string.timely_account);
					this.tv_unsettle_time
							.setText("结算时间 "
									+ EasyDateUtils.formatDate(new Date(),
											"yyyy-MM-dd"));
					break;
				case 2:
					this.tv_settled_time.setText(R.string.t_add_one_account);
					this.tv_unsettle_time
							.setText("结算时间 "
									+ EasyDateUtils.formatDate(
											EasyDateUtils.addDayOfYear(
													new Date(), 1), "yyyy-MM-dd"));
					break;

				default:
					this.tv_settled_time.setText("");
					break;
				}
			}
			if (event.getId() == EventUtils.logoutEid) {
				finish();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the bus stops holding this finished
		// activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void getShopAccount(int error, String errmsg, ShopAmount data) {
		switch (error) {
		case 0:
			this.shopAmount = data;
			ShopDataUtils.getInstance().setShopAmount(data);
			// 未结算金额 已结算金额
			tv_unsettle.setText(shopAmount.unsettledAmount + "");
			tv_settled.setText(shopAmount.settledAmount + "");
			EventBus.getDefault().post(
					new MyEvent(EventUtils.shopAmountUpdataEId, data));
			break;

		default:
			break;
		}

	}
}
