/*
 * Binds ActivitySellerInfo's guide bar, title, discount, address, distance, introduction and
 * picture views from the inflated layout. It also sends clicks on the address row to showMap and
 * clicks on the picture area to showShopPick. Each lookup is required, so a layout missing any of
 * these ids fails at inject time with the quoted field or method description. Both click handlers
 * go through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivitySellerInfo$$ViewInjector<T extends ActivitySellerInfo> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    // The address and picture containers are looked up only to attach listeners and are not stored
    // in fields.
    view = finder.findRequiredView(source, R.id.ll_address, "method 'showMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showMap();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pic, "method 'showShopPick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showShopPick();
      }
    });
  }

  /**
   * Nulls the seven view fields; the two click listeners remain on their views.
   */
  @Override public void reset(T target) {
    target.tvContent = null;
    target.tvDistance = null;
    target.ivPic = null;
    target.tvAddress = null;
    target.tvDiscount = null;
    target.tvTitle = null;
    target.bar = null;
  }
}
