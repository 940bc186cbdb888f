/*
 * Binds ActivityAboutus's views from the given source: it looks up the web view and guide bar by
 * id, casts them into the activity's fields, and wires the left view's click to the activity's
 * Finish method through a debouncing listener, while reset clears the two fields again.
 */
package com.android.shctp.jifenmao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityAboutus$$ViewInjector<T extends ActivityAboutus> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent, so the layout must contain all three ids
        // for inject to succeed.
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
        target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
        view = finder.findRequiredView(source, R.id.view_left, "method 'Finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.Finish();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listener stays attached to the left view.
     */
    @Override public void reset(T target) {
        target.webview = null;
        target.bar = null;
    }
}
