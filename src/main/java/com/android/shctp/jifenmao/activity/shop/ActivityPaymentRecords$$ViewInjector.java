/*
 * Binds the payment-records screen's views and click handlers onto an ActivityPaymentRecords
 * instance: inject looks up each view by id in the source, fills three fields and wires the left
 * and right views to onFinish and screenOut, and reset clears the fields again. inject must run
 * before the activity touches those fields.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityPaymentRecords$$ViewInjector<T extends ActivityPaymentRecords>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field or
        // method in that error.
        view = finder.findRequiredView(source, R.id.pop_background, "field 'popbackground'");
        target.popbackground = finder.castView(view, R.id.pop_background,
                "field 'popbackground'");
        view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
        target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
        view = finder.findRequiredView(source, R.id.content, "field 'contentlayout'");
        target.contentlayout = finder.castView(view, R.id.content, "field 'contentlayout'");
        view = finder.findRequiredView(source, R.id.view_left, "method 'onFinish'");
        // The debouncing listener drops repeat taps that arrive in quick succession, so one press
        // calls onFinish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish();
            }
        });
        view = finder.findRequiredView(source, R.id.view_right, "method 'screenOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.screenOut();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the field references are cleared; the click listeners stay attached to their views.
        target.popbackground = null;
        target.bar = null;
        target.contentlayout = null;
    }
}
