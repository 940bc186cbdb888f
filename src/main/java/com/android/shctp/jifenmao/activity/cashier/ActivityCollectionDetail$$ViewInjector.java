/*
 * Binds the portrait, amount and name views of ActivityCollectionDetail's layout into its fields
 * and makes the tv_rightView click call onFinish; ButterKnife.inject runs it after setContentView.
 * Every view is looked up as required, so a layout without one of these ids fails injection
 * instead of leaving a null field.
 */
package com.android.shctp.jifenmao.activity.cashier;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.CircleImageView;
import com.android.shctp.jifenmao.R;

public class ActivityCollectionDetail$$ViewInjector<T extends com.android.shctp.jifenmao.activity.cashier.ActivityCollectionDetail> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'civPortrait'");
    target.civPortrait = (CircleImageView) finder.castView(view, R.id.civ_portrait, "field 'civPortrait'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_rightView, "method 'onFinish'");
    // The debouncing listener ignores a quick repeat tap, so a double tap does not call onFinish
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
  }

  /**
   * Only the three field references are cleared; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.civPortrait = null;
    target.tvAmount = null;
    target.tvName = null;
  }
}
