/*
 * Binds the account-manager screen's views to ActivityAccountManager. inject looks up each
 * required view by id, casts it to the field's type and stores it. For the four row buttons it
 * also installs a click listener that calls the matching target method. reset clears the seven
 * view fields again and leaves the click listeners attached to the views.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;

public class ActivityAccountManager$$ViewInjector<T extends ActivityAccountManager> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error that includes the description string when the layout
    // lacks the id, so a missing view stops injection here instead of leaving a null field.
    View tvCurrentShop = (View) finder.findRequiredView(source, R.id.tv_current_shop, "field 'tv_current_shop'");
    target.tv_current_shop = (TextView) finder.castView(tvCurrentShop, R.id.tv_current_shop, "field 'tv_current_shop'");

    View btnChangeShop = (View) finder.findRequiredView(source, R.id.btn_change_shop, "field 'btn_change_shop' and method 'changeShop'");
    target.btn_change_shop = (RelativeLayout) finder.castView(btnChangeShop, R.id.btn_change_shop, "field 'btn_change_shop'");
    // A DebouncingOnClickListener drops a second tap that arrives before the first click has been
    // handled, so one quick double tap starts the shop-switch screen once.
    btnChangeShop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeShop();
      }
    });

    View tvCurrentFali = (View) finder.findRequiredView(source, R.id.tv_current_fali, "field 'tv_current_fali'");
    target.tv_current_fali = (TextView) finder.castView(tvCurrentFali, R.id.tv_current_fali, "field 'tv_current_fali'");

    View btnMore = (View) finder.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'more'");
    target.btn_more = (RelativeLayout) finder.castView(btnMore, R.id.btn_more, "field 'btn_more'");
    btnMore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.more();
      }
    });

    // The guide bar gets no listener here, because the activity sets its back action itself in
    // onCreate.
    View bar = (View) finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
    target.bar = (GuideBar) finder.castView(bar, R.id.guide_bar, "field 'bar'");

    View btnShopFanli = (View) finder.findRequiredView(source, R.id.btn_shop_fanli, "field 'btn_shop_fanli' and method 'changeShopDiscont'");
    target.btn_shop_fanli = (RelativeLayout) finder.castView(btnShopFanli, R.id.btn_shop_fanli, "field 'btn_shop_fanli'");
    btnShopFanli.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeShopDiscont();
      }
    });

    View btnResetPasswd = (View) finder.findRequiredView(source, R.id.btn_reset_passwd, "field 'btn_reset_passwd' and method 'resetPasswd'");
    target.btn_reset_passwd = (RelativeLayout) finder.castView(btnResetPasswd, R.id.btn_reset_passwd, "field 'btn_reset_passwd'");
    btnResetPasswd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.resetPasswd();
      }
    });
  }

  /**
   * Only the seven view fields are cleared. The presenter, the adapter and the shop state in the
   * activity are left as they are.
   */
  @Override
  public void reset(T target) {
    target.tv_current_shop = null;
    target.btn_change_shop = null;
    target.tv_current_fali = null;
    target.btn_more = null;
    target.bar = null;
    target.btn_shop_fanli = null;
    target.btn_reset_passwd = null;
  }
}
