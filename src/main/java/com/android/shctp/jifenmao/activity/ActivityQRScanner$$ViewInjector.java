/*
 * Wires the back view of the QR scanner screen: inject looks up the required tv_leftView view and
 * routes its clicks, through a debouncing listener, to the activity's onGoBack. reset has nothing
 * to clear because no fields are bound.
 */
package com.android.shctp.jifenmao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class ActivityQRScanner$$ViewInjector<T extends com.android.shctp.jifenmao.activity.ActivityQRScanner> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_leftView, "method 'onGoBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onGoBack();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
