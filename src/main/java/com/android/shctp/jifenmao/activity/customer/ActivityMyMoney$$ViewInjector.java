/*
 * Binds the money-exchange screen's views and click handlers to an ActivityMyMoney instance.
 * inject finds each required view in source and casts it into the matching field on the target. It
 * then wires three buttons to target methods through debouncing listeners. reset nulls the four
 * view fields, so inject must run before the activity touches them.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityMyMoney$$ViewInjector<T extends com.android.shctp.jifenmao.activity.customer.ActivityMyMoney> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the layout has no view with this id,
    // so a missing view fails here at inject time. The quoted string only names the member in that
    // error.
    view = finder.findRequiredView(source, R.id.et_point, "field 'et_point'");
    target.et_point = (EditText) finder.castView(view, R.id.et_point, "field 'et_point'");
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tv_wallet'");
    target.tv_wallet = (TextView) finder.castView(view, R.id.tv_wallet, "field 'tv_wallet'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.tv_jfen, "field 'tv_jfen'");
    target.tv_jfen = (TextView) finder.castView(view, R.id.tv_jfen, "field 'tv_jfen'");
    view = finder.findRequiredView(source, R.id.btn_buy_old_insure, "method 'onClickBuyOldInsure'");
    // The handler ignores its view argument and calls the target method directly. The debouncing
    // base class swallows a second tap that arrives before clicks are re-enabled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBuyOldInsure();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_car_insure, "method 'onClickBuyCarInsure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBuyCarInsure();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'change'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.change();
      }
    });
  }

  /**
   * Only the injected fields are cleared; the anonymous listeners set in inject still capture
   * target until the views are released.
   */
  @Override public void reset(T target) {
    target.et_point = null;
    target.tv_wallet = null;
    target.bar = null;
    target.tv_jfen = null;
  }
}
