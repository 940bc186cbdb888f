/*
 * Binds the three TextView fields of SettleListAdapter.ViewHolder through ButterKnife. inject
 * finds each required view in the source by id and casts it into the holder. reset sets the fields
 * back to null. The quoted field name is used in the error message when a view is missing.
 */
package com.android.shctp.jifenmao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class SettleListAdapter$ViewHolder$$ViewInjector<T extends SettleListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_settle_result, "field 'tv_settle_result'");
    target.tv_settle_result = finder.castView(view, R.id.tv_settle_result, "field 'tv_settle_result'");
    view = finder.findRequiredView(source, R.id.tv_settle_count, "field 'tv_settle_count'");
    target.tv_settle_count = finder.castView(view, R.id.tv_settle_count, "field 'tv_settle_count'");
    view = finder.findRequiredView(source, R.id.tv_settle_time, "field 'tv_settle_time'");
    target.tv_settle_time = finder.castView(view, R.id.tv_settle_time, "field 'tv_settle_time'");
  }

  @Override public void reset(T target) {
    target.tv_settle_result = null;
    target.tv_settle_count = null;
    target.tv_settle_time = null;
  }
}
