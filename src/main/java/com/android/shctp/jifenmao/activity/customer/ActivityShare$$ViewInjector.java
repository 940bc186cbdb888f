/*
 * Binds ActivityShare's share button, web view and guide bar, and sends share button clicks to
 * share through a DebouncingOnClickListener that drops rapid repeat clicks. A single required
 * lookup both stores the share button and wires its listener. reset nulls the three fields but
 * leaves that listener attached.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityShare$$ViewInjector<T extends ActivityShare> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'share'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
  }

  @Override public void reset(T target) {
    target.btnShare = null;
    target.webview = null;
    target.bar = null;
  }
}
