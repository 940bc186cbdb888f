/*
 * Attaches the category list screen's guide bar and list view to an ActivityShopClassify and sends
 * taps on view_left, through a debouncing listener, to onFinish. reset clears both fields. List
 * item clicks are not wired here; the activity sets its own OnItemClickListener.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityShopClassify$$ViewInjector<T extends com.android.shctp.jifenmao.activity.shop.ActivityShopClassify> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
    target.guideBar = finder.castView(view, R.id.guide_bar, "field 'guideBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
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
    target.guideBar = null;
    target.listview = null;
  }
}
