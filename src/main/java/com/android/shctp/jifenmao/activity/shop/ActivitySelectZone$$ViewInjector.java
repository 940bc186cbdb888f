/*
 * Binds the zone selector's list view and guide bar onto an ActivitySelectZone by id, failing if
 * either view is missing; reset clears both fields.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivitySelectZone$$ViewInjector<T extends ActivitySelectZone> implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
        target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
    }

    @Override
    public void reset(T target) {
        // reset only nulls the references and leaves the views themselves untouched.
        target.listview = null;
        target.bar = null;
    }
}
