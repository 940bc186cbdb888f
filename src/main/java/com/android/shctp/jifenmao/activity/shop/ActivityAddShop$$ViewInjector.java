/*
 * Binds the add-shop form to ActivityAddShop. inject looks up the shop-name EditText and the guide
 * bar by id, casts them and stores them. It also gives the add button a debounced listener that
 * calls addShop. reset clears the two fields.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityAddShop$$ViewInjector<T extends ActivityAddShop> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View etShopName = (View) finder.findRequiredView(source, R.id.et_shop_name, "field 'et_shop_name'");
    target.et_shop_name = (EditText) finder.castView(etShopName, R.id.et_shop_name, "field 'et_shop_name'");
    View guideBar = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'guide_bar'");
    target.guide_bar = (GuideBar) finder.castView(guideBar, R.id.guide_bar, "field 'guide_bar'");
    // No field holds the add button; it is looked up only to attach the listener.
    View btnAddShop = (View) finder.findRequiredView(source, R.id.btn_add_shop, "method 'addShop'");
    btnAddShop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addShop();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.et_shop_name = null;
    target.guide_bar = null;
  }
}
