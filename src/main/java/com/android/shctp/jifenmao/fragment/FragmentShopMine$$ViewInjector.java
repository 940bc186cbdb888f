/*
 * Binds the fragment's three text fields and seven buttons to views found under the given source,
 * and routes each button's click to one of the fragment's handler methods. inject looks up each
 * view by id, and ButterKnife fails with the quoted field or method description if a required view
 * is missing. The text views are cast before they are assigned. reset clears only the three text
 * view fields, because the click listeners belong to the views, not to the target.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class FragmentShopMine$$ViewInjector<T extends com.android.shctp.jifenmao.fragment.FragmentShopMine> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reused for every lookup. Its value only matters between a
    // findRequiredView call and the assignment or listener that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, R.id.tv_unsettled_count, "field 'tv_unsettled_count'");
    target.tv_unsettled_count = finder.castView(view, R.id.tv_unsettled_count, "field 'tv_unsettled_count'");
    view = finder.findRequiredView(source, R.id.tv_turnover_count, "field 'tv_turnover_count'");
    target.tv_turnover_count = finder.castView(view, R.id.tv_turnover_count, "field 'tv_turnover_count'");
    view = finder.findRequiredView(source, R.id.btn_pay_records, "method 'paymentRecord'");
    // Each button gets its own DebouncingOnClickListener, which suppresses rapid repeat clicks, so
    // a quick double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.paymentRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_unsettled_count, "method 'unsettledCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.unsettledCount();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cashier_manager, "method 'cashierManager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.cashierManager();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_settle_manager, "method 'settleManager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.settleManager();
        }
      });
    // The description spells trnoverCount as the fragment's method is named. That text only shows
    // up in the error raised when btn_turnover is absent.
    view = finder.findRequiredView(source, R.id.btn_turnover, "method 'trnoverCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.trnoverCount();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_shop_info, "method 'shopInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.shopInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_account_manager, "method 'accountManager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.accountManager();
        }
      });
  }

  @Override public void reset(T target) {
    // Only the three field references are nulled. The seven listeners hang on views rather than on
    // target fields, so there is nothing else here to clear.
    target.tv_shop_name = null;
    target.tv_unsettled_count = null;
    target.tv_turnover_count = null;
  }
}
