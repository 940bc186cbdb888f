/*
 * Binds ActivityShoperChangeAddress to its layout. The address field and guide bar are looked up
 * by id and cast into the activity's fields, and the left and right views are wired to onFinish
 * and onSave through debounced click listeners.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityShoperChangeAddress$$ViewInjector<T extends ActivityShoperChangeAddress> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so a layout lacking one of these ids fails here, with the quoted name
   * in the error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.view_left, "method 'onFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
    view = finder.findRequiredView(source, R.id.view_right, "method 'onSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSave();
        }
      });
  }

  /**
   * Clears the two fields only; the click listeners stay attached.
   */
  @Override public void reset(T target) {
    target.et_address = null;
    target.guideBar = null;
  }
}
