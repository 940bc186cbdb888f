/*
 * Binds the shop collection fragment's views for ButterKnife. inject looks up each required view
 * in the source by id and stores the shop name label, settings icon and amount field in the
 * target. It also attaches debouncing click listeners that forward to the target's handlers. reset
 * clears only those three stored fields.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class FragmentShopCollection$$ViewInjector<T extends com.android.shctp.jifenmao.fragment.FragmentShopCollection> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    // The settings view is both stored and clickable, so one lookup serves both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.settings, "field 'settings' and method 'onSettings'");
    target.settings = finder.castView(view, R.id.settings, "field 'settings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSettings();
        }
      });
    view = finder.findRequiredView(source, R.id.et_collect_count, "field 'et_collect_count'");
    target.et_collect_count = finder.castView(view, R.id.et_collect_count, "field 'et_collect_count'");
    // The two buttons get no field; only the click listeners that forward to the target refer to
    // them.
    view = finder.findRequiredView(source, R.id.btn_collect_code, "method 'builtCollectCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.builtCollectCode();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_collect_records, "method 'paymentRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.paymentRecord();
        }
      });
  }

  /**
   * Listeners stay attached to the views; only the target's references are dropped.
   */
  @Override public void reset(T target) {
    target.tv_shop_name = null;
    target.settings = null;
    target.et_collect_count = null;
  }
}
