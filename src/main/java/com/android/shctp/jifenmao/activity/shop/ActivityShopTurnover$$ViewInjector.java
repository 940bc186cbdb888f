/*
 * Binds ActivityShopTurnover to its layout. The two text views and the guide bar are looked up by
 * id and cast into the activity's fields, and the left view is wired to onFinish through a
 * debounced click listener.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityShopTurnover$$ViewInjector<T extends ActivityShopTurnover> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a missing id fails at injection time, with the quoted field or
   * method name in the error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_turnover, "field 'tv_shop_turnover'");
    target.tv_shop_turnover = finder.castView(view, R.id.tv_shop_turnover, "field 'tv_shop_turnover'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.tv_shop_turnover_total, "field 'tv_shop_turnover_total'");
    target.tv_shop_turnover_total = finder.castView(view, R.id.tv_shop_turnover_total, "field 'tv_shop_turnover_total'");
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

  /**
   * Only the three view fields are cleared; the click listener stays on the left view.
   */
  @Override public void reset(T target) {
    target.tv_shop_turnover = null;
    target.guideBar = null;
    target.tv_shop_turnover_total = null;
  }
}
