/*
 * Binds the shop map screen. inject stores the required guide bar and map view in the activity's
 * bar and mMapView fields, and sends debounced clicks on view_left to onFinish. reset sets both
 * fields back to null, so they are unusable after a reset.
 */
package com.android.shctp.jifenmao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.baidu.mapapi.map.MapView;

public class ActivityShopMap$$ViewInjector<T extends com.android.shctp.jifenmao.activity.ActivityShopMap> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.view_left, "method 'onFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
  }

  @Override public void reset(T target) {
    target.bar = null;
    target.mMapView = null;
  }
}
