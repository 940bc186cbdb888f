/*
 * Copies seven views from the inflated layout into the matching fields of a
 * FragmentShopCollection2, and clears them again. inject looks up each view by its resource id
 * through the ButterKnife Finder, then casts it to the field's type. reset sets the same seven
 * fields back to null, so the fragment holds no views once its layout is gone.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.common.lib.ui.widget.CircleImageView;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class FragmentShopCollection2$$ViewInjector<T extends FragmentShopCollection2> implements ButterKnife.Injector<T> {
  /**
   * Each view is required: findRequiredView fails with an error quoting the given field
   * description if the id is missing from source. castView reports a view of the wrong type the
   * same way. So every field is set only when all seven views are present.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_consume_sum, "field 'etConsumeSum'");
    target.etConsumeSum = (EditText) finder.castView(view, R.id.et_consume_sum, "field 'etConsumeSum'");
    view = finder.findRequiredView(source, R.id.et_no_favourable_sum, "field 'etNotFavourableSum'");
    target.etNotFavourableSum = (EditText) finder.castView(view, R.id.et_no_favourable_sum, "field 'etNotFavourableSum'");
    view = finder.findRequiredView(source, R.id.tv_shop_id, "field 'tvShopId'");
    target.tvShopId = (TextView) finder.castView(view, R.id.tv_shop_id, "field 'tvShopId'");
    view = finder.findRequiredView(source, R.id.guide_bar, "field 'guide'");
    target.guide = (GuideBar) finder.castView(view, R.id.guide_bar, "field 'guide'");
    view = finder.findRequiredView(source, R.id.tv_label_rebate_rate, "field 'tvRebateRate'");
    target.tvRebateRate = (TextView) finder.castView(view, R.id.tv_label_rebate_rate, "field 'tvRebateRate'");
    view = finder.findRequiredView(source, R.id.civ_portrait, "field 'civShopImage'");
    target.civShopImage = (CircleImageView) finder.castView(view, R.id.civ_portrait, "field 'civShopImage'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
  }

  /**
   * Must null exactly the fields inject sets; code that checks these fields for null relies on
   * that after the view is destroyed.
   */
  @Override public void reset(T target) {
    target.etConsumeSum = null;
    target.etNotFavourableSum = null;
    target.tvShopId = null;
    target.guide = null;
    target.tvRebateRate = null;
    target.civShopImage = null;
    target.tvShopName = null;
  }
}
