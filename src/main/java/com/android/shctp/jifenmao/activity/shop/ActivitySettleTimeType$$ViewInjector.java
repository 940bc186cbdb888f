/*
 * Binds the settlement-type screen's views and click handlers onto an ActivitySettleTimeType
 * instance. inject looks up each view by id in source, casts it and stores it in the matching
 * package-visible field, then wires the two option buttons to the activity's selection methods.
 * reset clears the same fields so the activity stops holding its views. inject has to run after
 * the layout is set, because every lookup is required.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivitySettleTimeType$$ViewInjector<T extends com.android.shctp.jifenmao.activity.shop.ActivitySettleTimeType> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the inflated layout,
    // and castView fails the same way if the view is of the wrong type. Renaming a layout id or
    // field therefore has to be mirrored here.
    view = finder.findRequiredView(source, R.id.tv_t_add_one_account, "field 'tv_t_add_one_account'");
    target.tv_t_add_one_account = finder.castView(view, R.id.tv_t_add_one_account, "field 'tv_t_add_one_account'");
    view = finder.findRequiredView(source, R.id.iv_t_add_one_account, "field 'iv_t_add_one_account'");
    target.iv_t_add_one_account = finder.castView(view, R.id.iv_t_add_one_account, "field 'iv_t_add_one_account'");
    view = finder.findRequiredView(source, R.id.iv_timely_account, "field 'iv_timely_account'");
    target.iv_timely_account = finder.castView(view, R.id.iv_timely_account, "field 'iv_timely_account'");
    view = finder.findRequiredView(source, R.id.tv_timely_account_tip, "field 'tv_timely_account_tip'");
    target.tv_timely_account_tip = finder.castView(view, R.id.tv_timely_account_tip, "field 'tv_timely_account_tip'");
    view = finder.findRequiredView(source, R.id.tv_t_add_one_account_tip, "field 'tv_t_add_one_account_tip'");
    target.tv_t_add_one_account_tip = finder.castView(view, R.id.tv_t_add_one_account_tip, "field 'tv_t_add_one_account_tip'");
    view = finder.findRequiredView(source, R.id.tv_timely_account, "field 'tv_timely_account'");
    target.tv_timely_account = finder.castView(view, R.id.tv_timely_account, "field 'tv_timely_account'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.btn_t_add_one_account, "method 'selectTAddOneAccount'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap does not fire two update requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectTAddOneAccount();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_timely_account, "method 'selectTimelyAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectTimelyAccount();
        }
      });
  }

  /**
   * Nulls only the view fields; the click listeners set in inject remain on the views themselves.
   */
  @Override public void reset(T target) {
    target.tv_t_add_one_account = null;
    target.iv_t_add_one_account = null;
    target.iv_timely_account = null;
    target.tv_timely_account_tip = null;
    target.tv_t_add_one_account_tip = null;
    target.tv_timely_account = null;
    target.guideBar = null;
  }
}
