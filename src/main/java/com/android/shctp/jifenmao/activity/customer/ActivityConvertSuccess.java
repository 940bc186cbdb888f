/*
 * Shows a success screen after a points or money operation. onCreate reads a "mode" int and a
 * "convertValue" string from the launching intent, picks the title, tip text and share-button
 * visibility from the mode, and shows the amount with a currency sign. The activity registers with
 * EventBus in onCreate, unregisters in onDestroy, and closes itself on a shop-password-change or
 * logout event; the share button opens ActivityForShare.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivityConvertSuccess extends Activity {

	@InjectView(R.id.tv_moneny)
	TextView tv_moneny;

	//购买养老保险
	public static final int pointBuyOldInsureMode = 1;
	//充值零钱
	public static final int MenonyRechargeMode = 100;
	//转换零钱
	public static final int pointToMenonyMode = 101;
	//购买车险
	public static final int pointBuyCarInsureMode = 5;
    //提现
	public static final int pointWithdrawMode = 6;

	@InjectView(R.id.guide_bar)
	GuideBar guideBar;
	@InjectView(R.id.tv_tip)
	TextView tv_tip;
	@InjectView(R.id.btn_share)
	TextView btn_share;
	@InjectView(R.id.leftText)
	TextView leftText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_success);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		// A missing extra gives mode 0, which blanks the title and turns the left text white but
		// keeps the tip and share button as the layout has them; an unlisted value such as 2
		// changes none of these views.
		int mode = getIntent().getIntExtra("mode", 0);
		String moneny = getIntent().getStringExtra("convertValue");
		switch ( mode) {
			case 0 :
				guideBar.setCenterText("");
				leftText.setTextColor(getResources().getColor(android.R.color.white));
				break;
			case pointBuyOldInsureMode:
				guideBar.setCenterText("购买成功");
				tv_tip.setText("已购买养老保险");
				btn_share.setVisibility(View.GONE);
				break;
			case pointBuyCarInsureMode:
				guideBar.setCenterText("购买成功");
				tv_tip.setText("已购买汽车保险");
				btn_share.setVisibility(View.GONE);
				break;
			case MenonyRechargeMode:
				guideBar.setCenterText("");
				tv_tip.setText("充值成功，已存入零钱");
				btn_share.setVisibility(View.VISIBLE);
				break;
			case pointToMenonyMode:
				guideBar.setCenterText("");
				tv_tip.setText("转换成功，已存入零钱");
				btn_share.setVisibility(View.VISIBLE);
				break;
			case pointWithdrawMode:
				guideBar.setCenterText("");
				tv_tip.setText("提现成功，下一个工作日到账，请留意您的账户。");
				btn_share.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		// An empty or missing amount clears the field instead of showing a bare currency sign;
		// "12.5" is shown as "￥12.5".
		if(TextUtils.isEmpty(moneny)){
			tv_moneny.setText("");
		}else {
			tv_moneny.setText("￥"+moneny);
		}
		// Tapping the bar's left view only finishes this screen; no result is set for the caller.
		guideBar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * EventBus calls this on the main thread for each posted MyEvent; either of the two ids
	 * finishes the screen, and a null event or any other id is ignored.
	 */
	public void onEventMainThread(MyEvent event) {

		if (event != null) {
			if (event.getId() == EventUtils.shopPasswdChangeEId) {
				finish();
			}
		}

		if (event != null) {
			if (event.getId() == EventUtils.logoutEid) {
				finish();
			}
		}

	}
	/**
	 * Starts ActivityForShare with no extras; that screen takes the user id from MyApplication
	 * itself.
	 */
	@OnClick(R.id.btn_share)
	public void share(){
		Intent i = new Intent();
		i.setClass(ActivityConvertSuccess.this, ActivityForShare.class);
		startActivity(i);
	}

	/**
	 * Unregistering pairs with the register in onCreate, and reset then drops the injected view
	 * references.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ButterKnife.reset(this);
	}
}
