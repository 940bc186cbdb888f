/*
 * Binds the list field of a BelowListPopView to the view with id list inside the given source, and
 * sets it back to null on reset.
 */
package com.android.shctp.jifenmao.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class BelowListPopView$$ViewInjector<T extends com.android.shctp.jifenmao.widget.BelowListPopView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void reset(T target) {
    target.list = null;
  }
}
