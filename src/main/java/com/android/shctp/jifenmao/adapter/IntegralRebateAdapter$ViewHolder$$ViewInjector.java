/*
 * Binds a rebate row's three text views into its holder. inject finds the order time, shop title
 * and rebate amount views by resource id in the given source, failing if any is missing, then
 * casts each and assigns it. reset sets all three back to null.
 */
package com.android.shctp.jifenmao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class IntegralRebateAdapter$ViewHolder$$ViewInjector<T extends IntegralRebateAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_shop_title, "field 'tvShopTitle'");
    target.tvShopTitle = finder.castView(view, R.id.tv_shop_title, "field 'tvShopTitle'");
    view = finder.findRequiredView(source, R.id.tv_rebate_amount, "field 'tvRebateAmount'");
    target.tvRebateAmount = finder.castView(view, R.id.tv_rebate_amount, "field 'tvRebateAmount'");
  }

  @Override public void reset(T target) {
    target.tvOrderTime = null;
    target.tvShopTitle = null;
    target.tvRebateAmount = null;
  }
}
