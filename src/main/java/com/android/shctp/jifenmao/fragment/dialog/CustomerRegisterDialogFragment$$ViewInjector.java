/*
 * Binds the customer registration dialog's views. inject looks up each required view by ID in
 * source and casts it into the matching field of the target. It also attaches debouncing click
 * listeners that call sendCode and regiterCustomer. reset nulls the six stored fields but leaves
 * the listeners on the views.
 */
package com.android.shctp.jifenmao.fragment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

/**
 * 会员注册界面
 *
 */
public class CustomerRegisterDialogFragment$$ViewInjector<T extends CustomerRegisterDialogFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view = finder.findRequiredView(source, R.id.et_recommend,
				"field 'et_recommand'");
		// The field is et_recommand while the ID is et_recommend. The quoted text only labels the
		// binding in the finder's error message.
		target.et_recommand = finder.castView(view, R.id.et_recommend,
				"field 'et_recommand'");

		view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
		target.et_phone = finder
				.castView(view, R.id.et_phone, "field 'et_phone'");

		view = finder.findRequiredView(source, R.id.et_passwd,
				"field 'et_passwd'");
		target.et_passwd = finder.castView(view, R.id.et_passwd,
				"field 'et_passwd'");

		// This single lookup serves both bindings: the view is stored in btn_code and is also
		// given the sendCode listener.
		view = finder.findRequiredView(source, R.id.btn_send_code,
				"field 'btn_code' and method 'sendCode'");
		target.btn_code = finder
				.castView(view, R.id.btn_send_code, "field 'btn_code'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.sendCode();
			}
		});

		view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
		target.guideBar = finder
				.castView(view, R.id.guide_bar, "field 'guideBar'");

		view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
		target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");

		// The register button is wired to regiterCustomer but not stored, so reset has no field of
		// it to clear.
		view = finder.findRequiredView(source, R.id.btn_register_customer,
				"method 'regiterCustomer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.regiterCustomer();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.et_recommand = null;
		target.et_phone = null;
		target.et_passwd = null;
		target.btn_code = null;
		target.guideBar = null;
		target.et_code = null;
	}
}
