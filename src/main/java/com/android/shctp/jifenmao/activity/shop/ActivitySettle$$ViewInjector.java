/*
 * Wires the settle screen's views and buttons to an ActivitySettle instance. inject looks up each
 * id through the finder, casts the view and stores it in the target's package-visible field, then
 * attaches click listeners that forward to the target's handler methods. reset undoes only the
 * field assignments.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivitySettle$$ViewInjector<T extends com.android.shctp.jifenmao.activity.shop.ActivitySettle>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the layout, and the quoted text names
		// the field in that failure message, so layout and field names must stay in step.
		view = (View) finder.findRequiredView(source, R.id.tv_settled,
				"field 'tv_settled'");
		target.tv_settled = (TextView) finder.castView(view, R.id.tv_settled,
				"field 'tv_settled'");
		view = (View) finder.findRequiredView(source, R.id.tv_settled_time,
				"field 'tv_settled_time'");
		target.tv_settled_time = (TextView) finder.castView(view,
				R.id.tv_settled_time, "field 'tv_settled_time'");
		view = (View) finder.findRequiredView(source, R.id.tv_unsettle_time,
				"field 'tv_unsettle_time'");
		target.tv_unsettle_time = (TextView) finder.castView(view,
				R.id.tv_unsettle_time, "field 'tv_unsettle_time'");
		view = (View) finder.findRequiredView(source, R.id.tv_unsettle,
				"field 'tv_unsettle'");
		target.tv_unsettle = (TextView) finder.castView(view,
				R.id.tv_unsettle, "field 'tv_unsettle'");
		view = (View) finder.findRequiredView(source, R.id.tv_settle_account,
				"field 'tv_settle_account'");
		target.tv_settle_account = (TextView) finder.castView(view,
				R.id.tv_settle_account, "field 'tv_settle_account'");
		view = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
		target.bar = (GuideBar) finder.castView(view, R.id.guide_bar,
				"field 'bar'");
		view = (View) finder.findRequiredView(source, R.id.btn_settled,
				"method 'onSettled'");
		// The debouncing listener is a ButterKnife class that drops repeat taps arriving before
		// the previous click has been handled, so a fast double tap opens one screen, not two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSettled();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_settle_time,
				"method 'onSelectTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSelectTime();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_settle_account,
				"method 'onSettleAccount'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSettleAccount();
			}
		});
		// The view_left view is bound only as a click target, with no field, so reset has nothing
		// to clear for it.
		view = (View) finder.findRequiredView(source, R.id.view_left,
				"method 'onFinish'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFinish();
			}
		});
	}

	/**
	 * Only the six view fields are nulled; the click listeners stay attached to their views, which
	 * still hold the target through the anonymous classes.
	 */
	@Override
	public void reset(T target) {
		target.tv_settled = null;
		target.tv_settled_time = null;
		target.tv_unsettle_time = null;
		target.tv_unsettle = null;
		target.tv_settle_account = null;
		target.bar = null;
	}
}
