/*
 * Binds the settle-account screen's views to ActivitySettleAccount fields and routes the back
 * view's clicks to onFinish. reset clears the field references afterwards.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivitySettleAccount$$ViewInjector<T extends com.android.shctp.jifenmao.activity.shop.ActivitySettleAccount>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The field is named tv_bank_name but the layout id is et_bank_name; the id decides the
		// lookup, and the quoted field name is only used in error messages.
		view = (View) finder.findRequiredView(source, R.id.et_bank_name,
				"field 'tv_bank_name'");
		target.tv_bank_name = (TextView) finder.castView(view,
				R.id.et_bank_name, "field 'tv_bank_name'");
		view = (View) finder.findRequiredView(source, R.id.iv_license,
				"field 'iv_license'");
		target.iv_license = (ImageView) finder.castView(view, R.id.iv_license,
				"field 'iv_license'");
		view = (View) finder.findRequiredView(source, R.id.et_card_name,
				"field 'tv_card_name'");
		target.tv_card_name = (TextView) finder.castView(view,
				R.id.et_card_name, "field 'tv_card_name'");
		view = (View) finder.findRequiredView(source, R.id.et_card_num,
				"field 'tv_card_num'");
		target.tv_card_num = (TextView) finder.castView(view, R.id.et_card_num,
				"field 'tv_card_num'");
		view = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
		target.bar = (GuideBar) finder.castView(view, R.id.guide_bar,
				"field 'bar'");
		// This is the only click binding on this screen; its handler either opens the settle
		// screen or just closes, depending on the status flag.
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
	 * Only field references are cleared; the back view keeps its listener.
	 */
	@Override
	public void reset(T target) {
		target.tv_bank_name = null;
		target.iv_license = null;
		target.tv_card_name = null;
		target.tv_card_num = null;
		target.bar = null;
	}
}
