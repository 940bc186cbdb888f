/*
 * Binds the zone row holder's name field to the view with id title. It fails through
 * findRequiredView if the view is absent, and reset clears the reference.
 */
package com.android.shctp.jifenmao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

/**
 * View Injector for {@link ZoneListAdapter.ViewHolder} class.
 */
public class ZoneListAdapter$ViewHolder$$ViewInjector<T extends ZoneListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The message names the target field, not the view id, so a failure points at name.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.title, "field 'name'");
    }

    @Override
    public void reset(T target) {
        target.name = null;
    }

}
