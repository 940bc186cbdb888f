/*
 * Binds the amount text, QR image, refresh view and guide bar of ActivityCreateCollection into its
 * fields, and wires the refresh and tv_leftView clicks to onRefreshOrderStatus and onBack. Every
 * lookup is required, so a layout lacking one of these ids fails injection.
 */
package com.android.shctp.jifenmao.activity.cashier;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityCreateCollection$$ViewInjector<T extends com.android.shctp.jifenmao.activity.cashier.ActivityCreateCollection> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQRCode'");
    target.ivQRCode = (ImageView) finder.castView(view, R.id.iv_qrcode, "field 'ivQRCode'");
    // v_refresh both fills btnRefresh and gets the refresh click handler; the field is a plain
    // View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_refresh, "field 'btnRefresh' and method 'onRefreshOrderStatus'");
    target.btnRefresh = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRefreshOrderStatus();
        }
      });
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guide'");
    target.guide = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'guide'");
    // tv_leftView has no field; only its click is bound, to onBack.
    view = finder.findRequiredView(source, R.id.tv_leftView, "method 'onBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
  }

  /**
   * Only the four field references are cleared; both click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.tvAmount = null;
    target.ivQRCode = null;
    target.btnRefresh = null;
    target.guide = null;
  }
}
