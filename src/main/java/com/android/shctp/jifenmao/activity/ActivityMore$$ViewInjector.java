/*
 * Binds ActivityMore's GuideBar and version TextView to its fields. It also attaches a debounced
 * click listener to each of seven buttons, and each listener calls the activity method named in
 * its label string. ButterKnife.inject runs this after the layout is set, and reset clears only
 * the two view fields.
 */
package com.android.shctp.jifenmao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityMore$$ViewInjector<T extends com.android.shctp.jifenmao.activity.ActivityMore> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws for any id absent from the layout and names the field or method from
   * the label, so every one of these ids must exist in activity_more.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.btn_user_protol, "method 'userProtrol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userProtrol();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about_insure, "method 'showOldInsure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showOldInsure();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_constant, "method 'callUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callUs();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about_us, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_introduce, "method 'showIntroduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showIntroduce();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
    // The btn_forget_passwd view opens the password-change screen through onClickModifyPasswd.
    view = finder.findRequiredView(source, R.id.btn_forget_passwd, "method 'onClickModifyPasswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickModifyPasswd();
      }
    });
  }

  /**
   * The click listeners stay attached to their views after reset; only the field references are
   * dropped.
   */
  @Override public void reset(T target) {
    target.guideBar = null;
    target.tv_version = null;
  }
}
