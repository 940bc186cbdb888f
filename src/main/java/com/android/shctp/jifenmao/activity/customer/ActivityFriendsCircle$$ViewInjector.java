/*
 * Binds the guide_bar view of ActivityFriendsCircle to its bar field on inject and clears that
 * field on reset. The lookup is required, so the layout in use must contain guide_bar.
 */
package com.android.shctp.jifenmao.activity.customer;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ActivityFriendsCircle$$ViewInjector<T extends ActivityFriendsCircle> implements ButterKnife.Injector<T>  {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        
        android.view.View view;
        view = (android.view.View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
        target.bar = (com.android.common.lib.ui.widget.GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
    }

    @Override
    public void reset(T target) {
        
        target.bar = null;
    }
}
