/*
 * Binds the cashier password dialog's layout into the fragment. inject looks up each required view
 * by ID in source, casts it and stores it in the target's field. It then hooks the reset button to
 * changeCashierPasswd through a debouncing click listener. reset clears the stored fields again.
 */
package com.android.shctp.jifenmao.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class CashierChangePasswdDialogFragment$$ViewInjector<T extends CashierChangePasswdDialogFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view = finder.findRequiredView(source, R.id.tv_cashier_name,
				"field 'tv_cashier_name'");
		target.tv_cashier_name = finder.castView(view, R.id.tv_cashier_name,
				"field 'tv_cashier_name'");

		view = finder.findRequiredView(source, R.id.et_new_passwd,
				"field 'et_new_passwd'");
		target.et_new_passwd = finder.castView(view, R.id.et_new_passwd,
				"field 'et_new_passwd'");

		view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
		target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");

		view = finder.findRequiredView(source, R.id.et_passwd_again,
				"field 'et_passwd_again'");
		target.et_passwd_again = finder.castView(view, R.id.et_passwd_again,
				"field 'et_passwd_again'");

		// The reset button is wired to a method but not stored in a field, so reset has nothing to
		// clear for it. The quoted text only names the binding in the finder's error message.
		view = finder.findRequiredView(source, R.id.btn_reset_passwd,
				"method 'changeCashierPasswd'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.changeCashierPasswd();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.tv_cashier_name = null;
		target.et_new_passwd = null;
		target.guideBar = null;
		target.et_passwd_again = null;
	}
}
