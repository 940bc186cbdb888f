/*
 * Binds FragmentCustomMineNew's view fields and click handlers to an inflated layout. inject looks
 * up each id through the Finder, casts it into the matching field where there is one, and attaches
 * a DebouncingOnClickListener that forwards the click to a method on the target. reset nulls the
 * same eleven fields again. ButterKnife.inject in the fragment's createView runs inject, and
 * ButterKnife.reset in onDestroyView runs reset, so the fields hold views only between those two
 * calls.
 */
package com.android.shctp.jifenmao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.shctp.jifenmao.R;

/**
 * The bound on T lets inject write the fragment's package-private fields directly, and lets
 * subclasses of the fragment reuse these bindings.
 */
public class FragmentCustomMineNew$$ViewInjector<T extends FragmentCustomMineNew> implements ButterKnife.Injector<T> {

  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted text naming the field or method, rather than leaving a null field. source is the root
   * view that the fragment inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target rather than view, so
    // reassigning view later does not change what earlier listeners call.
    View view;
    view = finder.findRequiredView(source, R.id.layout_my_order, "field 'layout_my_order'");
    target.layout_my_order = finder.castView(view, R.id.layout_my_order, "field 'layout_my_order'");
    // btn_chage fills a field and also gets a click handler, so the lookup description names both;
    // the cast description names only the field.
    view = finder.findRequiredView(source, R.id.btn_chage, "field 'btn_chage' and method 'changeTo'");
    target.btn_chage = finder.castView(view, R.id.btn_chage, "field 'btn_chage'");
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap runs changeTo once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.changeTo();
          }
        });
    view = finder.findRequiredView(source, R.id.iv_detial_red, "field 'iv_detial_red'");
    target.iv_detial_red = finder.castView(view, R.id.iv_detial_red, "field 'iv_detial_red'");
    // The field tv_nick is bound to the layout id tv_name; the two names differ, so a rename has
    // to touch both the layout and this line.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_name, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_recommend_point, "field 'tv_recommend_point'");
    target.tv_recommend_point = finder.castView(view, R.id.tv_recommend_point, "field 'tv_recommend_point'");
    view = finder.findRequiredView(source, R.id.iv_circle_red, "field 'iv_circle_red'");
    target.iv_circle_red = finder.castView(view, R.id.iv_circle_red, "field 'iv_circle_red'");
    // The avatar image is both kept in a field, for later avatar reloads, and clickable, opening
    // onClickAvatar.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClickAvatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickAvatar();
          }
        });
    view = finder.findRequiredView(source, R.id.tv_consume_point, "field 'tv_consume_point'");
    target.tv_consume_point = finder.castView(view, R.id.tv_consume_point, "field 'tv_consume_point'");
    view = finder.findRequiredView(source, R.id.tv_wattle, "field 'tv_wattle'");
    target.tv_wattle = finder.castView(view, R.id.tv_wattle, "field 'tv_wattle'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade'");
    target.tv_grade = finder.castView(view, R.id.tv_grade, "field 'tv_grade'");
    view = finder.findRequiredView(source, R.id.tv_my_order_info, "field 'tv_my_order_info'");
    target.tv_my_order_info = finder.castView(view, R.id.tv_my_order_info, "field 'tv_my_order_info'");
    // From here on, views only receive click handlers and no field keeps them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_consume_point, "method 'onClickConsumePoint'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickConsumePoint();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_news, "method 'onClickNews'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickNews();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_recommend, "method 'onClickRecommend'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickRecommend();
          }
        });
    // The description names showRQcode, so a failed lookup points at that method rather than at a
    // field.
    view = finder.findRequiredView(source, R.id.btn_rqcode, "method 'showRQcode'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.showRQcode();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_recommend_point, "method 'onClickRecommendPoint'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickRecommendPoint();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_friend_circle, "method 'onClickFriendCircle'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickFriendCircle();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_policy_publish, "method 'onClickPolicyPublish'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickPolicyPublish();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_point_bug_carinsure, "method 'onClickBuyCarInsure'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickBuyCarInsure();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_mine_wattle, "method 'onClickWattle'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickWattle();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_more, "method 'onClickMore'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickMore();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_more_plat_points, "method 'onClickMorePlat_Points'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickMorePlat_Points();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_point_bug_oldinsure, "method 'onClickBuyOldInsure'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickBuyOldInsure();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_add_shop, "method 'onClickAddShop'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickAddShop();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_my_detail, "method 'onClickMyDetail'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickMyDetail();
          }
        });
  }

  /**
   * Clears only the eleven fields set in inject. Listeners attached to the views are not removed
   * here.
   */
  @Override public void reset(T target) {
    target.layout_my_order = null;
    target.btn_chage = null;
    target.iv_detial_red = null;
    target.tv_nick = null;
    target.tv_recommend_point = null;
    target.iv_circle_red = null;
    target.iv_avatar = null;
    target.tv_consume_point = null;
    target.tv_wattle = null;
    target.tv_grade = null;
    target.tv_my_order_info = null;
  }
}
