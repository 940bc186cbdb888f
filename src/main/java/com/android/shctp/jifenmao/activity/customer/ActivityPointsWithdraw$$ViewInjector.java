/*
 * Binds six fields of ActivityPointsWithdraw to views in the source by id: the three text inputs,
 * the points field, the GuideBar and the total-points label. It then routes clicks on five buttons
 * to buyOldInsure, commit, add_point, pointChangeMemony and del_point. If any id is absent,
 * findRequiredView fails and injection stops at that binding. reset clears only the six field
 * references.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityPointsWithdraw$$ViewInjector<T extends ActivityPointsWithdraw> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_band_no, "field 'et_band_no'");
    target.et_band_no = finder.castView(view, R.id.et_band_no, "field 'et_band_no'");
    view = finder.findRequiredView(source, R.id.et_bank_name, "field 'et_bank_name'");
    target.et_bank_name = finder.castView(view, R.id.et_bank_name, "field 'et_bank_name'");
    // castView casts to the declared field type. et_point is declared as a TextView, so any
    // TextView subclass in the layout binds to it.
    view = finder.findRequiredView(source, R.id.et_point, "field 'et_point'");
    target.et_point = finder.castView(view, R.id.et_point, "field 'et_point'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.tv_all_points, "field 'tv_all_points'");
    target.tv_all_points = finder.castView(view, R.id.tv_all_points, "field 'tv_all_points'");
    // Each button is looked up only to attach a listener; the view variable is reused and no field
    // keeps the buttons.
    view = finder.findRequiredView(source, R.id.btn_buy_old_insure, "method 'buyOldInsure'");
    // Debouncing keeps a rapid double tap from running a handler twice. This matters for commit,
    // which opens a new confirmation dialog on every call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.buyOldInsure();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.commit();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add_point, "method 'add_point'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.add_point();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_change_memony, "method 'pointChangeMemony'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.pointChangeMemony();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_del_point, "method 'del_point'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.del_point();
        }
      });
  }

  /**
   * The five button listeners stay attached after reset; only the fields are nulled.
   */
  @Override public void reset(T target) {
    target.et_name = null;
    target.et_band_no = null;
    target.et_bank_name = null;
    target.et_point = null;
    target.bar = null;
    target.tv_all_points = null;
  }
}
