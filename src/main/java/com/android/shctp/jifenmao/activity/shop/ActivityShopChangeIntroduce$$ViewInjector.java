/*
 * Attaches the shop introduction editor's views to an ActivityShopChangeIntroduce. inject finds
 * the text field, guide bar and counter by id and stores them in its fields, then routes taps on
 * view_right to onSave and on view_left to onFinish through debouncing listeners. reset nulls the
 * three fields.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityShopChangeIntroduce$$ViewInjector<T extends com.android.shctp.jifenmao.activity.shop.ActivityShopChangeIntroduce> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_shop_introduce, "field 'et_shop_introduce'");
    target.et_shop_introduce = finder.castView(view, R.id.et_shop_introduce, "field 'et_shop_introduce'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    // Both ids are searched in the whole source view tree, so they may sit inside the guide bar;
    // if either id is missing, the required lookup fails.
    view = finder.findRequiredView(source, R.id.view_right, "method 'onSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSave();
        }
      });
    view = finder.findRequiredView(source, R.id.view_left, "method 'onFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFinish();
        }
      });
  }

  @Override public void reset(T target) {
    target.et_shop_introduce = null;
    target.guideBar = null;
    target.tv_count = null;
  }
}
