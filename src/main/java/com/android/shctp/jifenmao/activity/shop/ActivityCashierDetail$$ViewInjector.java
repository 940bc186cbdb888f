/*
 * Wires the cashier detail screen for ButterKnife: it fills the activity's bar and three text
 * fields from the layout, and routes the back view, the reset button and the right-hand bar view
 * to onfinish, resetCahsierPasswd and deleteCashier. reset nulls only the four fields, since the
 * three click targets have no field.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

/**
 * shop Cashier details view;<br>
 * 收银员详情数据构造 <br>
 * 
 * 
 */
public class ActivityCashierDetail$$ViewInjector<T extends ActivityCashierDetail> implements
		ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.guide_bar,
				"field 'bar'");
		target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
		view = (View) finder.findRequiredView(source, R.id.tv_cashier_name,
				"field 'tv_cashier_name'");
		target.tv_cashier_name = finder.castView(view, R.id.tv_cashier_name,
				"field 'tv_cashier_name'");
		view = (View) finder.findRequiredView(source, R.id.tv_login_num,
				"field 'tv_login_num'");
		target.tv_login_num = finder.castView(view, R.id.tv_login_num,
				"field 'tv_login_num'");
		// The view id is tv_passwd while the field is tv_login_passwd; the description names the
		// field, so a lookup failure points at it.
		view = (View) finder.findRequiredView(source, R.id.tv_passwd,
				"field 'tv_login_passwd'");
		target.tv_login_passwd = finder.castView(view, R.id.tv_passwd,
				"field 'tv_login_passwd'");
		
		view = (View) finder.findRequiredView(source, R.id.view_left,
				"method 'onfinish'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onfinish();
			}
		});
		
		view = (View) finder.findRequiredView(source, R.id.btn_reset,
				"method 'resetCahsierPasswd'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.resetCahsierPasswd();
			}
		});
	
		// Clicks pass through ButterKnife's DebouncingOnClickListener, so a quick second tap on
		// delete does not open a second confirm dialog.
		view = (View) finder.findRequiredView(source, R.id.view_right,
				"method 'deleteCashier'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.deleteCashier();
			}
		});
		
	}

	@Override
	public void reset(T target) {
		target.bar = null;
		target.tv_cashier_name = null;
		target.tv_login_num = null;
		target.tv_login_passwd = null;
	}
	
}
