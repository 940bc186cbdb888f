/*
 * Binds the views of PointWithdrawFaileDialogFragment. inject looks up the guide bar and the
 * content text view by ID in source and casts them into the target's fields, and reset clears
 * both. No click handlers are bound here.
 */
package com.android.shctp.jifenmao.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

/**
 * 提现失败的对话框
 *
 */
public class PointWithdrawFaileDialogFragment$$ViewInjector<T extends PointWithdrawFaileDialogFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
		target.guideBar = finder
				.castView(view, R.id.guide_bar, "field 'guideBar'");

		view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
		target.tv_content = finder.castView(view, R.id.tv_content,
				"field 'tv_content'");
	}

	@Override
	public void reset(T target) {
		target.guideBar = null;
		target.tv_content = null;
	}
}
