/*
 * Binds the single ListView field of FragmentTabShopIntegral. inject finds the view with id list
 * in source and casts it into target.list, and reset clears that field.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class FragmentTabShopIntegral$$ViewInjector<T extends com.android.shctp.jifenmao.fragment.FragmentTabShopIntegral> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The cast target is ListView, the declared type of the field. If the layout lacks the id,
        // the finder's error names field 'list'.
        target.list = finder.castView((view = finder.findRequiredView(source, R.id.list, "field 'list'")), R.id.list, "field 'list'");
    }

    @Override public void reset(T target) {
        target.list = null;
    }
}
