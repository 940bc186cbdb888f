/*
 * Shows the details of one payment: shop, time, amount, order id, rebate points and a trade
 * number. All of them are read once from the launching Intent's extras in onCreate. Views are
 * bound by ButterKnife right after setContentView. The activity registers on the default EventBus
 * so that a logout event closes it, and onDestroy unregisters it. The trade number is the last six
 * characters of the order id, so "ABC123456789" shows "456789". An id shorter than six characters
 * is shown whole, and a null id shows nothing.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivityPayDetail extends BaseFragmentActivity{

	/**
	 * These are the extra keys the caller must use: amount and rebate_points are read as doubles,
	 * the other three as strings.
	 */
	public static final String TAG_REBATE_POINTS = "rebate_points";
	public static final String TAG_TRADE_TIME = "trade_time";
	public static final String TAG_AMOUNT = "amount";
	public static final String TAG_ORDER_ID = "order_id";
	public static final String TAG_SHOP_NAME = "shop_name";
	
	private double points, amount;
	private String tradeTime, orderId, shopName;
	
	@InjectView(R.id.tv_shop_name)
	protected TextView tvShopName;
	@InjectView(R.id.tv_trade_time)
	protected TextView tvTradeTime;
	@InjectView(R.id.tv_amount)
	protected TextView tvAmount;
	@InjectView(R.id.tv_order_id)
	protected TextView tvOrderId;
	@InjectView(R.id.tv_rebate_points)
	protected TextView tvRebatePoints;
	@InjectView(R.id.tv_trade_no)
	protected TextView tvTradeNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pay_detail);
		ButterKnife.inject(this);
		
		EventBus.getDefault().register(this);
		
		String moneyTemplate = getString(R.string.template_money);
		String pointsTmeplate = getString(R.string.template_points);
		
		Bundle extras = getIntent().getExtras();
		// With no extras, amount and points stay 0.0 and the three strings stay null. The labels
		// then show the templates formatted with zero, and the text fields are empty.
		if(extras != null){
			amount = extras.getDouble(TAG_AMOUNT);
			points = extras.getDouble(TAG_REBATE_POINTS);
			tradeTime = extras.getString(TAG_TRADE_TIME);
			orderId = extras.getString(TAG_ORDER_ID);
			shopName = extras.getString(TAG_SHOP_NAME);
		}
		
		// amount is passed as a double, so template_money must use a specifier that accepts one,
		// such as %f or %.2f. An integer specifier would make String.format throw.
		String textAmount = String.format(moneyTemplate, amount);
		tvAmount.setText(textAmount);
		
		String textPoints = String.format(pointsTmeplate, points);
		tvRebatePoints.setText(textPoints);
		
		tvTradeTime.setText(tradeTime);
		tvOrderId.setText(orderId);
		tvShopName.setText(shopName);
		
		//交易流水号截取后6位显示
		tvTradeNo.setText(orderId == null ? null : orderId.substring(Math.max(0, orderId.length()-6)));
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus delivers every posted MyEvent here on the main thread; only the logout id closes
	 * the screen.
	 */
	public void onEventMainThread(MyEvent me) {
		if(me != null){
			if(me.getId() == EventUtils.logoutEid)finish();
		}
	}
	
	@OnClick(R.id.tv_rightView)
	protected void onGoBack() {
		//返回
		finish();
	}
}
