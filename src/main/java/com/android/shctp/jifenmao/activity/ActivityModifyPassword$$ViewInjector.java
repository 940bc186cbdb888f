/*
 * Binds ActivityModifyPassword's three password EditTexts and its GuideBar to the activity's
 * fields, and routes debounced clicks on the reset button to resetPasswd. ButterKnife.inject runs
 * inject after setContentView, and reset nulls the four fields.
 */
package com.android.shctp.jifenmao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityModifyPassword$$ViewInjector<T extends com.android.shctp.jifenmao.activity.ActivityModifyPassword> implements ButterKnife.Injector<T> {
  /**
   * Every id is required: a layout missing any of them throws on inject, and the label string
   * identifies the field or method.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_passwd, "field 'et_new_passwd'");
    target.et_new_passwd = finder.castView(view, R.id.et_new_passwd, "field 'et_new_passwd'");
    view = finder.findRequiredView(source, R.id.et_new_passwd_again, "field 'et_new_passwd_again'");
    target.et_new_passwd_again = finder.castView(view, R.id.et_new_passwd_again, "field 'et_new_passwd_again'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.et_old_passwd, "field 'et_old_passwd'");
    target.et_old_passwd = finder.castView(view, R.id.et_old_passwd, "field 'et_old_passwd'");
    view = finder.findRequiredView(source, R.id.btn_reset_passwd, "method 'resetPasswd'");
    // The debouncing listener keeps a fast double tap from calling resetPasswd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetPasswd();
      }
    });
  }

  @Override public void reset(T target) {
    target.et_new_passwd = null;
    target.et_new_passwd_again = null;
    target.guideBar = null;
    target.et_old_passwd = null;
  }
}
