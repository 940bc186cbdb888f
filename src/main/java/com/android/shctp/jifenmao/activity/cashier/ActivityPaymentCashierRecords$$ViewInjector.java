/*
 * Binds the guide_bar view into the records screen's bar field and makes the view_left click call
 * onFinish. Both views are required, so injection fails if the layout lacks either; reset clears
 * only bar and leaves the click listener in place.
 */
package com.android.shctp.jifenmao.activity.cashier;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityPaymentCashierRecords$$ViewInjector<T extends com.android.shctp.jifenmao.activity.cashier.ActivityPaymentCashierRecords> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.view_left, "method 'onFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
  }

  @Override public void reset(T target) {
    target.bar = null;
  }
}
