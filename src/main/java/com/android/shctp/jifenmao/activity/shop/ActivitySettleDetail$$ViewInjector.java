/*
 * Binds the settle detail screen's guide bar and makes the back view call onFinish.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivitySettleDetail$$ViewInjector<T extends com.android.shctp.jifenmao.activity.shop.ActivitySettleDetail>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
		target.bar = (GuideBar) finder.castView(view, R.id.guide_bar,
				"field 'bar'");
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
	 * Clears only the bar field; the back view's listener stays in place.
	 */
	@Override
	public void reset(T target) {
		target.bar = null;
	}
}
