/*
 * Binds the views of a CreateOrderActivity layout to that activity's fields, and later clears
 * those fields. inject finds each required view by id in the source and casts it to the type of
 * its field, assigning nine fields in all. reset sets the same nine fields back to null, so the
 * target no longer holds its view references. inject must run after the layout is in place,
 * because findRequiredView fails when an id is not found.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.CircleImageView;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.keyboard.PayKeyboardView;

public class CreateOrderActivity$$ViewInjector<T extends com.android.shctp.jifenmao.activity.customer.CreateOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field being filled, so a lookup or cast failure can say
    // which field it was.
    view = finder.findRequiredView(source, R.id.tv_label_rebate_rate, "field 'tvRebateRate'");
    target.tvRebateRate = finder.castView(view, R.id.tv_label_rebate_rate, "field 'tvRebateRate'");
    view = finder.findRequiredView(source, R.id.keyboardView, "field 'kv'");
    target.kv = finder.castView(view, R.id.keyboardView, "field 'kv'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container is declared as a plain View, so it is assigned without a cast.
    target.container = view;
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guide'");
    target.guide = finder.castView(view, R.id.guide_bar, "field 'guide'");
    view = finder.findRequiredView(source, R.id.tv_shop_id, "field 'tvShopId'");
    target.tvShopId = finder.castView(view, R.id.tv_shop_id, "field 'tvShopId'");
    view = finder.findRequiredView(source, R.id.et_no_favourable_sum, "field 'etNotFavourableSum'");
    target.etNotFavourableSum = finder.castView(view, R.id.et_no_favourable_sum, "field 'etNotFavourableSum'");
    view = finder.findRequiredView(source, R.id.et_consume_sum, "field 'etConsumeSum'");
    target.etConsumeSum = finder.castView(view, R.id.et_consume_sum, "field 'etConsumeSum'");
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'civShopImage'");
    target.civShopImage = finder.castView(view, R.id.civ_portrait, "field 'civShopImage'");
  }

  /**
   * Clears exactly the fields that inject assigns; a field added to inject needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.tvRebateRate = null;
    target.kv = null;
    target.tvShopName = null;
    target.container = null;
    target.guide = null;
    target.tvShopId = null;
    target.etNotFavourableSum = null;
    target.etConsumeSum = null;
    target.civShopImage = null;
  }
}
