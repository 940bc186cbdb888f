/*
 * Binds the lower-users fragment's list and guide_bar fields to their views in the inflated
 * layout. Each lookup uses findRequiredView, so a layout missing either id fails during inject
 * rather than leaving a null field. reset drops both references when the fragment releases its
 * views.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

/**
 * View Injector for {@link FragmentLowerUsers} class.
 */
public class FragmentLowerUsers$$ViewInjector<T extends FragmentLowerUsers> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup and the cast are separate steps, so a view of the wrong type fails with the
        // field named in the message.
        view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = (ListView) finder.castView(view, R.id.list, "field 'list'");
        view = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
        target.bar = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'bar'");
    }

    /**
     * Called from onDestroyView so the fragment does not keep views that have been removed.
     */
    @Override
    public void reset(T target) {
        target.list = null;
        target.bar = null;
    }

}
