/*
 * Binds the guide bar and photo pager of ActivityShopPicShow. inject looks up each view by its
 * resource id, fails with the quoted field name if one is missing, casts it and stores it in the
 * target's field. reset sets both fields back to null.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.widget.ViewPagerFixed;

public class ActivityShopPicShow$$ViewInjector<T extends ActivityShopPicShow> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = (View) finder.findRequiredView(source, R.id.vp_photo, "field 'viewpager'");
    target.viewpager = (ViewPagerFixed) finder.castView(view, R.id.vp_photo, "field 'viewpager'");
  }

  @Override public void reset(T target) {
    target.bar = null;
    target.viewpager = null;
  }
}
