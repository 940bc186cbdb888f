/*
 * Read-only screen showing the shop's unsettled and original business volume. Both values are read
 * once from the shared ShopDataUtils amount when the screen is created, and the screen closes on
 * the back view or a logout event.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivityShopTurnover extends BaseFragmentActivity {

	@InjectView(R.id.tv_shop_turnover)TextView tv_shop_turnover;
	@InjectView(R.id.guide_bar)GuideBar guideBar;
	@InjectView(R.id.tv_shop_turnover_total)TextView tv_shop_turnover_total;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shop_turnover);
		ButterKnife.inject(this);
		// Paired with unregister in onDestroy so a logout event can close this screen.
		EventBus.getDefault().register(this);
		guideBar.setCenterText(R.string.shop_turnover);
		guideBar.setRightViewVisible(false);
		ShopAmount account = ShopDataUtils.getInstance().getShopAmount();
		// Appending an empty string turns the amount into text. Neither value is refreshed after
		// onCreate.
		tv_shop_turnover.setText(account.unsettledBusinessVolumeAmount+"");
		tv_shop_turnover_total.setText(account.originalBusinessVolumeAmount+"");
	}
	
	public void onEventMainThread(MyEvent event)
	{
		if(event != null) if(event.getId() == EventUtils.logoutEid) finish();
	}
	@OnClick(R.id.view_left)
	public void onFinish(){
		finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
