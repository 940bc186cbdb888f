/*
 * Binds the guide bar of ActivityWithdrawDetail. inject finds the view by resource id, casts it
 * and stores it on the target, failing with the field name if it is missing; reset clears it.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityWithdrawDetail$$ViewInjector<T extends ActivityWithdrawDetail> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
  }

  @Override public void reset(T target) {
    target.bar = null;
  }
}
