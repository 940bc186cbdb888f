/*
 * Binds the ivselect, line and name fields of ShopListAdapter.ViewHolder through ButterKnife. name
 * comes from the view with id shoper. reset sets all three back to null.
 */
package com.android.shctp.jifenmao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ShopListAdapter$ViewHolder$$ViewInjector<T extends ShopListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing from the row.
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivselect'");
    target.ivselect = finder.castView(view, R.id.iv_select, "field 'ivselect'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.shoper, "field 'name'");
    target.name = finder.castView(view, R.id.shoper, "field 'name'");
  }

  @Override public void reset(T target) {
    target.ivselect = null;
    target.line = null;
    target.name = null;
  }
}
