/*
 * Binds ActivityLogin's account and password EditTexts to its fields. It also wires the register,
 * login and forgot-password views to the matching activity methods through debounced click
 * listeners. ButterKnife.inject calls inject once the layout is set, and reset clears only the two
 * view fields.
 */
package com.android.shctp.jifenmao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class ActivityLogin$$ViewInjector<T extends com.android.shctp.jifenmao.activity.ActivityLogin> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when its id is missing from the source, so a layout without any of
   * these ids fails on inject; the label string names the field or method in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'account'");
    target.account = finder.castView(view, R.id.et_account, "field 'account'");
    view = finder.findRequiredView(source, R.id.et_passwd, "field 'passwd'");
    target.passwd = finder.castView(view, R.id.et_passwd, "field 'passwd'");
    view = finder.findRequiredView(source, R.id.tv_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onlogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onlogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpw, "method 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override public void reset(T target) {
    target.account = null;
    target.passwd = null;
  }
}
