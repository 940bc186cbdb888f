/*
 * Connects ActivityPayBill to its layout: every listed view id is looked up in the source, stored
 * in the matching field where there is one, and wired to a handler method. inject must run once
 * the content view is set, before any field is touched. reset clears only the fields.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class ActivityPayBill$$ViewInjector<T extends com.android.shctp.jifenmao.activity.customer.ActivityPayBill> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails with an error quoting the given description when an id is absent from
   * the layout, so the layout must contain every id here, including ones used only for listeners.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_rest_amount_container, "field 'rlRestAmountContainer'");
    target.rlRestAmountContainer = view;
    view = finder.findRequiredView(source, R.id.rl_all_in_credit_pay_container, "field 'rlAllInCreditPay' and method 'onSelectAllInCreditPay'");
    target.rlAllInCreditPay = view;
    // Taps on the container go to onSelectAllInCreditPay. The DebouncingOnClickListener drops a
    // second click that arrives before the first has been handled, so fast double taps reach the
    // handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onSelectAllInCreditPay();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rest_amount, "field 'tvRestAmount'");
    // castView converts the found View to the field's declared type (TextView here), and a
    // mismatch fails with the quoted description. Container fields typed as plain View skip the
    // cast.
    target.tvRestAmount = finder.castView(view, R.id.tv_rest_amount, "field 'tvRestAmount'");
    view = finder.findRequiredView(source, R.id.rl_all_in_pay_container, "field 'rlAllInPay' and method 'onSelectAllInPay'");
    target.rlAllInPay = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onSelectAllInPay();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_use_rest_amount_container, "field 'rlUseRestAmountContainer'");
    target.rlUseRestAmountContainer = view;
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onPay();
        }
      });
    // The new checked state goes straight to onUsePoints. A CompoundButton also fires this
    // listener when its state is changed from code, and ActivityPayBill relies on that when it
    // calls setChecked after the balance loads.
    view = finder.findRequiredView(source, R.id.indicator_use_rest_amount, "field 'indicatorUsePoints' and method 'onUsePoints'");
    target.indicatorUsePoints = finder.castView(view, R.id.indicator_use_rest_amount, "field 'indicatorUsePoints'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
          target.onUsePoints(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.cb_weixin_pay, "field 'cbWxPay'");
    target.cbWxPay = finder.castView(view, R.id.cb_weixin_pay, "field 'cbWxPay'");
    view = finder.findRequiredView(source, R.id.tv_use_rest_amount, "field 'tvUseRestAmount'");
    target.tvUseRestAmount = finder.castView(view, R.id.tv_use_rest_amount, "field 'tvUseRestAmount'");
    view = finder.findRequiredView(source, R.id.rl_weixin_pay_container, "field 'rlWxPay' and method 'onSelectWeiXinPay'");
    target.rlWxPay = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onSelectWeiXinPay();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.cb_all_in_pay, "field 'cbAllInPay'");
    target.cbAllInPay = finder.castView(view, R.id.cb_all_in_pay, "field 'cbAllInPay'");
    view = finder.findRequiredView(source, R.id.civ_shop_logo, "field 'civShopLogo'");
    target.civShopLogo = finder.castView(view, R.id.civ_shop_logo, "field 'civShopLogo'");
    view = finder.findRequiredView(source, R.id.cb_all_in_credit_pay, "field 'cbAllInCreditPay'");
    target.cbAllInCreditPay = finder.castView(view, R.id.cb_all_in_credit_pay, "field 'cbAllInCreditPay'");
    // tv_leftView has no field, only the back handler, which is why reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_leftView, "method 'onGoBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onGoBack();
        }
      });
  }

  /**
   * Only field references are nulled. Listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.rlRestAmountContainer = null;
    target.rlAllInCreditPay = null;
    target.tvRestAmount = null;
    target.rlAllInPay = null;
    target.rlUseRestAmountContainer = null;
    target.btnPay = null;
    target.indicatorUsePoints = null;
    target.tvShopName = null;
    target.cbWxPay = null;
    target.tvUseRestAmount = null;
    target.rlWxPay = null;
    target.tvAmount = null;
    target.cbAllInPay = null;
    target.civShopLogo = null;
    target.cbAllInCreditPay = null;
  }
}
