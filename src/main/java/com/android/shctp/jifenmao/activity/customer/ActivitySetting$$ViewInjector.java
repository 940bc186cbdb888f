/*
 * Binds ActivitySetting's guide bar and its switch, reset password and more rows. It wires each of
 * those three rows to its click method through a DebouncingOnClickListener that drops rapid repeat
 * clicks. Every lookup is required, so a missing id fails with the quoted field and method
 * description.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivitySetting$$ViewInjector<T extends ActivitySetting> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view found here is stored in rlMore and given the listener, so one lookup serves
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'more'");
    target.rlMore = finder.castView(view, R.id.rl_more, "field 'rlMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.more();
      }
    });
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.rl_switch, "field 'rlSwitch' and method 'toSwitchShop'");
    target.rlSwitch = finder.castView(view, R.id.rl_switch, "field 'rlSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toSwitchShop();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reset_password, "field 'rlPassword' and method 'resetPassword'");
    target.rlPassword = finder.castView(view, R.id.rl_reset_password, "field 'rlPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.resetPassword();
      }
    });
  }

  /**
   * Nulls the four fields; the listeners stay on the row views.
   */
  @Override public void reset(T target) {
    target.rlMore = null;
    target.bar = null;
    target.rlSwitch = null;
    target.rlPassword = null;
  }
}
