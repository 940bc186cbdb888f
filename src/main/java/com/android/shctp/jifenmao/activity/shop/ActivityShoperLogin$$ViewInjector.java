/*
 * Binds the login-selection screen's two views. inject looks up the guide bar and the shop list in
 * the given source by resource id, failing if either is absent, then casts each and stores it on
 * the target activity. reset sets both fields back to null.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityShoperLogin$$ViewInjector<T extends ActivityShoperLogin> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.guideBar = null;
    target.listView = null;
  }
}
