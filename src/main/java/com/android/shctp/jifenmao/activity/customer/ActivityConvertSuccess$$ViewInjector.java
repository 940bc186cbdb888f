/*
 * Binds the five annotated views of ActivityConvertSuccess to its fields and wires the share
 * button, then clears those fields on reset. inject must run after the activity's content view is
 * set, because every lookup is required and fails when the id is missing from the layout.
 */
package com.android.shctp.jifenmao.activity.customer;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ActivityConvertSuccess$$ViewInjector<T extends ActivityConvertSuccess> implements ButterKnife.Injector<T>  {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        
        android.view.View view;
        // Each view is found first and then cast on its own, so the message passed names the field
        // when either the lookup or the cast to the declared type fails.
        view = (android.view.View) finder.findRequiredView(source, R.id.tv_moneny, "field 'tv_moneny'");
        target.tv_moneny = (android.widget.TextView) finder.castView(view, R.id.tv_moneny, "field 'tv_moneny'");
        view = (android.view.View) finder.findRequiredView(source, R.id.guide_bar, "field 'guideBar'");
        target.guideBar = (com.android.common.lib.ui.widget.GuideBar) finder.castView(view, R.id.guide_bar, "field 'guideBar'");
        view = (android.view.View) finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
        target.tv_tip = (android.widget.TextView) finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
        // This one view feeds both the btn_share field and the click handler, so a single lookup
        // serves both bindings.
        view = (android.view.View) finder.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'share'");
        target.btn_share = (android.widget.TextView) finder.castView(view, R.id.btn_share, "field 'btn_share'");
        // The debouncing listener drops rapid repeat taps, so a double tap calls share() once
        // instead of opening the share screen twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View p0
            ) {
                target.share();
            }
        });
        view = (android.view.View) finder.findRequiredView(source, R.id.leftText, "field 'leftText'");
        target.leftText = (android.widget.TextView) finder.castView(view, R.id.leftText, "field 'leftText'");
    }

    @Override
    public void reset(T target) {
        
        // Only the fields are cleared; the click listener set during inject stays on the view.
        target.tv_moneny = null;
        target.guideBar = null;
        target.tv_tip = null;
        target.btn_share = null;
        target.leftText = null;
    }
}
