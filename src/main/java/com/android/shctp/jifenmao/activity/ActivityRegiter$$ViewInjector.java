/*
 * Binds the registration screen's views. inject stores the required guide bar in the activity's
 * guideBar field, then sends debounced clicks on the shop-owner and customer entries to
 * selectshoper and selectCustomer. findRequiredView expects each of the three ids to be present in
 * the layout. reset clears only guideBar, the one field that inject assigns.
 */
package com.android.shctp.jifenmao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityRegiter$$ViewInjector<T extends com.android.shctp.jifenmao.activity.ActivityRegiter> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.register_shoper, "method 'selectshoper'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.selectshoper();
        }
      });
    view = finder.findRequiredView(source, R.id.register_customer, "method 'selectCustomer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.selectCustomer();
        }
      });
  }

  @Override public void reset(T target) {
    target.guideBar = null;
  }
}
