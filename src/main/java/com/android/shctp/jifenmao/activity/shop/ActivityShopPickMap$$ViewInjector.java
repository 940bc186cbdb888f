/*
 * Binds ActivityShopPickMap to its layout. The guide bar and map view are looked up by id and cast
 * into the activity's fields. The left and right views are wired to onFinish and onSave. Reset
 * clears only the two fields.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.baidu.mapapi.map.MapView;

public class ActivityShopPickMap$$ViewInjector<T extends ActivityShopPickMap> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here, with the quoted
   * field or method name in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.view_left, "method 'onFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
    view = finder.findRequiredView(source, R.id.view_right, "method 'onSave'");
    // Taps go through a debouncing listener, so a quick double tap is not delivered twice to
    // onSave.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSave();
        }
      });
  }

  @Override public void reset(T target) {
    target.bar = null;
    target.mMapView = null;
  }
}
