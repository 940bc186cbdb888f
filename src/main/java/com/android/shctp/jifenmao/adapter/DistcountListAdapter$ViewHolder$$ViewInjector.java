/*
 * Binds a distance row's views into its holder. inject finds the divider and the distance text by
 * resource id in the given source, failing if either is missing, and casts them onto the holder.
 * reset sets both back to null.
 */
package com.android.shctp.jifenmao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class DistcountListAdapter$ViewHolder$$ViewInjector<T extends DistcountListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tv_distcount, "field 'name'");
    target.name = finder.castView(view, R.id.tv_distcount, "field 'name'");
  }

  @Override public void reset(T target) {
    target.line = null;
    target.name = null;
  }
}
