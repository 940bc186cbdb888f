/*
 * Binds the guide bar of ActivityCarInsurance. inject looks up the required view by id and stores
 * it in the bar field, and reset clears that field again.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityCarInsurance$$ViewInjector<T extends ActivityCarInsurance> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
  }

  @Override public void reset(T target) {
    target.bar = null;
  }
}
