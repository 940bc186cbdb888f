/*
 * Binds the views of a FragmentCustomMine to its fields and wires their clicks to its handler
 * methods, as the ButterKnife injector for that class. inject looks up each id in the source,
 * casts the view to the field's type and stores it on the target. For clickable ids it also
 * attaches a debouncing listener that calls the matching target method. reset nulls every bound
 * field again. The fragment runs inject through ButterKnife.inject in createView and reset through
 * ButterKnife.reset in onDestroyView, so the fields hold views only between those two calls.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

public class FragmentCustomMine$$ViewInjector<T extends FragmentCustomMine> implements ButterKnife.Injector<T> {
  /**
   * The one local view is reused for every id. findRequiredView fails rather than returning null
   * when an id is missing from the source, so every field set here is non-null once inject
   * returns. The message strings only name the field and method for that failure report.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'mineShare'");
    target.btn_share = finder.castView(view, R.id.btn_share, "field 'btn_share'");
    // The listener goes on the found view, not on the cast field. doClick ignores its view
    // argument and calls the handler with no arguments.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mineShare();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'mineAvatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mineAvatar();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_old_pension, "field 'btn_old_pension' and method 'oldPension'");
    target.btn_old_pension = finder.castView(view, R.id.btn_old_pension, "field 'btn_old_pension'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.oldPension();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_integral_rebate, "field 'tv_integral_rebate'");
    target.tv_integral_rebate = finder.castView(view, R.id.tv_integral_rebate, "field 'tv_integral_rebate'");
    view = (View) finder.findRequiredView(source, R.id.tv_addshop, "field 'tv_addshop' and method 'addShop'");
    target.tv_addshop = finder.castView(view, R.id.tv_addshop, "field 'tv_addshop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addShop();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_integral_recommend, "field 'tv_integral_recommend'");
    target.tv_integral_recommend = finder.castView(view, R.id.tv_integral_recommend, "field 'tv_integral_recommend'");
    view = (View) finder.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'mineSetting'");
    target.iv_setting = finder.castView(view, R.id.iv_setting, "field 'iv_setting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mineSetting();
        }
      });
    // The id rl_integral_rebate binds to a field with a different name, container_integral_rebate.
    // The id alone decides which view is found, so ids and field names need not match.
    view = (View) finder.findRequiredView(source, R.id.rl_integral_rebate, "field 'container_integral_rebate' and method 'integralRebate'");
    target.container_integral_rebate = finder.castView(view, R.id.rl_integral_rebate, "field 'container_integral_rebate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.integralRebate();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_integral_all, "field 'tv_integral_all'");
    target.tv_integral_all = finder.castView(view, R.id.tv_integral_all, "field 'tv_integral_all'");
    view = (View) finder.findRequiredView(source, R.id.rl_integral_recommend, "field 'container_integral_recommend' and method 'integralRecommend'");
    target.container_integral_recommend = finder.castView(view, R.id.rl_integral_recommend, "field 'container_integral_recommend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.integralRecommend();
        }
      });
  }

  /**
   * Clears the same eleven fields that inject sets, in the same order, but leaves the click
   * listeners on the views. The fragment's callbacks test these fields for null to tell whether
   * its view still exists.
   */
  @Override public void reset(T target) {
    target.tv_nick = null;
    target.btn_share = null;
    target.iv_avatar = null;
    target.btn_old_pension = null;
    target.tv_integral_rebate = null;
    target.tv_addshop = null;
    target.tv_integral_recommend = null;
    target.iv_setting = null;
    target.container_integral_rebate = null;
    target.tv_integral_all = null;
    target.container_integral_recommend = null;
  }
}
