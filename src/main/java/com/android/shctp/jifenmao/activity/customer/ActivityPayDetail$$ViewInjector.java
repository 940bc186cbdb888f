/*
 * Binds ActivityPayDetail's six TextView fields to views looked up by id in the given source, and
 * routes clicks on tv_rightView to the activity's onGoBack. Injection has to run after the layout
 * is set, because findRequiredView fails for any id that is missing from the source. reset nulls
 * the same six fields so the activity no longer holds the views.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class ActivityPayDetail$$ViewInjector<T extends ActivityPayDetail> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string, such as "field 'tvShopName'", only names the target member in the
    // error ButterKnife raises when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_trade_time, "field 'tvTradeTime'");
    target.tvTradeTime = finder.castView(view, R.id.tv_trade_time, "field 'tvTradeTime'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_rebate_points, "field 'tvRebatePoints'");
    target.tvRebatePoints = finder.castView(view, R.id.tv_rebate_points, "field 'tvRebatePoints'");
    view = finder.findRequiredView(source, R.id.tv_trade_no, "field 'tvTradeNo'");
    target.tvTradeNo = finder.castView(view, R.id.tv_trade_no, "field 'tvTradeNo'");
    view = finder.findRequiredView(source, R.id.tv_rightView, "method 'onGoBack'");
    // The debouncing listener ignores a click that lands before the previous one has finished
    // being handled, so a rapid double tap calls onGoBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onGoBack();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener on tv_rightView stays attached.
   */
  @Override public void reset(T target) {
    target.tvShopName = null;
    target.tvTradeTime = null;
    target.tvAmount = null;
    target.tvOrderId = null;
    target.tvRebatePoints = null;
    target.tvTradeNo = null;
  }
}
