/*
 * Binds ActivityIntegralRebate's guide_bar to its bar field and sends taps on btn_share to
 * shareApp through a debouncing listener. The share button is not kept in a field, so reset only
 * nulls bar and the listener stays on the view.
 */
package com.android.shctp.jifenmao.activity.customer;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ActivityIntegralRebate$$ViewInjector<T extends ActivityIntegralRebate> implements ButterKnife.Injector<T>  {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        
        android.view.View view;
        view = (android.view.View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
        target.bar = (com.android.common.lib.ui.widget.GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
        // The lookup is required even though only a method is bound, so the layout must contain
        // btn_share.
        view = (android.view.View) finder.findRequiredView(source, R.id.btn_share, "method 'shareApp'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View p0
            ) {
                target.shareApp();
            }
        });
    }

    @Override
    public void reset(T target) {
        
        target.bar = null;
    }
}
