/*
 * Connects the detail screen's red badge image and guide bar to the activity's fields, and wires
 * six buttons to its click handler methods through debouncing listeners. Reset clears only the two
 * fields; the click listeners stay attached to their views.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class ActivityMyDetail$$ViewInjector<T extends com.android.shctp.jifenmao.activity.customer.ActivityMyDetail>  implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the source, and the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.iv_register_red, "field 'iv_register_red'");
    target.iv_register_red = finder.castView(view, R.id.iv_register_red, "field 'iv_register_red'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.btn_recommend_personal, "method 'onClickRecommendPersonal'");
    // The final target is captured, so a click calls the activity's handler directly; the
    // debouncing listener drops repeat clicks that arrive before it re-enables, so a quick double
    // tap opens one screen, not two.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickRecommendPersonal();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_other_source_points, "method 'onClickOtherSource'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickOtherSource();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_recommend_register, "method 'onClickRecommendRegister'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickRecommendRegister();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_recommend_shop, "method 'onClickRecommendShop'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickRecommendShop();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_shoping_list, "method 'onClickShoping_list'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickShoping_list();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_consume_point1, "method 'onClickConsumePoint1'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickConsumePoint1();
          }
        });
  }

  /**
   * Only the injected fields are nulled here; the button listeners set in inject are not removed.
   */
  @Override public void reset(T target) {
    target.iv_register_red = null;
    target.bar = null;
  }
}
