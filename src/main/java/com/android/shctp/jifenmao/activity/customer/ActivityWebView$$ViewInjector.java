/*
 * Binds the progress bar, web view and guide bar of ActivityWebView. inject finds each view by
 * resource id, fails with the quoted field name if it is absent, casts it and stores it on the
 * target. reset clears all three fields again so no view references are held.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityWebView$$ViewInjector<T extends ActivityWebView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
    view = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
  }

  @Override public void reset(T target) {
    target.progress = null;
    target.webview = null;
    target.bar = null;
  }
}
