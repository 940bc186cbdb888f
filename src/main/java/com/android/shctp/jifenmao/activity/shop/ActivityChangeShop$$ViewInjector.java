/*
 * Binds the guideBar and listView fields of an ActivityChangeShop to the views with ids guide_bar
 * and listview, and ButterKnife's findRequiredView fails if either view is absent.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityChangeShop$$ViewInjector<T extends ActivityChangeShop> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  /**
   * Clears both bound view references so the target keeps no views after reset.
   */
  @Override public void reset(T target) {
    target.guideBar = null;
    target.listView = null;
  }
}
