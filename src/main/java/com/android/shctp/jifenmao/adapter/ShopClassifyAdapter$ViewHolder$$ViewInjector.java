/*
 * Fills the single tv_shop_classify field of ShopClassifyAdapter.ViewHolder through ButterKnife.
 * inject finds the view by id and casts it, and reset sets it back to null.
 */
package com.android.shctp.jifenmao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ShopClassifyAdapter$ViewHolder$$ViewInjector<T extends ShopClassifyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_classify, "field 'tv_shop_classify'");
    target.tv_shop_classify = finder.castView(view, R.id.tv_shop_classify, "field 'tv_shop_classify'");
  }

  @Override public void reset(T target) {
    target.tv_shop_classify = null;
  }
}
