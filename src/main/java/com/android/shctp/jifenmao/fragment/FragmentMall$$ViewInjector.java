/*
 * Binds FragmentMall's views from an inflated layout and wires its click handlers. inject looks up
 * the web view, the progress bar and the back container by id, each as a required view, and stores
 * them on the target's fields. It then attaches debouncing click listeners that call onback and
 * refresh. reset clears the same three fields so the fragment keeps no view references. The
 * refresh view gets only a listener and has no field to clear.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class FragmentMall$$ViewInjector<T extends FragmentMall> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'web'");
    target.web = finder.castView(view, R.id.webview, "field 'web'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = (View) finder.findRequiredView(source, R.id.view_left, "field 'viewleft' and method 'onback'");
    target.viewleft = finder.castView(view, R.id.view_left, "field 'viewleft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onback();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.v_refresh, "method 'refresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.refresh();
        }
      });
  }

  @Override public void reset(T target) {
    target.web = null;
    target.progress = null;
    target.viewleft = null;
  }
}
