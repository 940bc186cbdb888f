/*
 * Binds the shop-detail screen's views and click handlers at runtime. inject looks up six views in
 * the source by resource id and assigns them to the target's package-visible fields. It then
 * attaches click listeners to seven more views, and each listener forwards to one handler method
 * on the target. reset clears the six view fields but leaves the listeners on the views.
 * ActivityShopDetail runs this through ButterKnife.inject(this) in onCreate after setContentView,
 * so every id here must exist in the inflated layout.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ActivityShopDetail$$ViewInjector<T extends com.android.shctp.jifenmao.activity.shop.ActivityShopDetail> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each find-then-cast pair passes the
        // same id and description, so an error message names the field being bound.
        View view;
        // findRequiredView fails with an exception that quotes the description when the id is
        // absent from the source, so a layout missing this id stops injection here, before any
        // later field is set.
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.shop_avatar, "field 'btn_shop_avatar'");
        target.btn_shop_avatar = finder.castView(view, R.id.shop_avatar, "field 'btn_shop_avatar'");
        view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tv_shop_address'");
        target.tv_shop_address = finder.castView(view, R.id.tv_shop_address, "field 'tv_shop_address'");
        view = finder.findRequiredView(source, R.id.tv_shop_area, "field 'tv_shop_area'");
        target.tv_shop_area = finder.castView(view, R.id.tv_shop_area, "field 'tv_shop_area'");
        // The id guide_bar is bound to the field named bar; the quoted description follows the
        // field name, not the id.
        view = finder.findRequiredView(source, R.id.guide_bar, "field 'bar'");
        target.bar = finder.castView(view, R.id.guide_bar, "field 'bar'");
        view = finder.findRequiredView(source, R.id.tv_shop_class, "field 'tv_shop_class'");
        target.tv_shop_class = finder.castView(view, R.id.tv_shop_class, "field 'tv_shop_class'");
        // The lookups from here on only attach listeners; the views are not stored on the target,
        // which is why reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_shop_class, "method 'selectShopClass'");
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // re-enabled, so a fast double tap calls the handler once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.selectShopClass();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_shop_map, "method 'selectShopMap'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.selectShopMap();
                    }
                });
        // btn_avatar is the clickable view that starts avatar picking, distinct from shop_avatar,
        // which is bound above only to display the image.
        view = finder.findRequiredView(source, R.id.btn_avatar, "method 'updataShopAvatar'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.updataShopAvatar();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_shop_address, "method 'selectShopAddress'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.selectShopAddress();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_shop_introduce, "method 'selectShopIntroduce'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.selectShopIntroduce();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_shop_area, "method 'selectShopArea'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.selectShopArea();
                    }
                });
        // view_left is wired to onFinish, which closes the activity.
        view = finder.findRequiredView(source, R.id.view_left, "method 'onFinish'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onFinish();
                    }
                });
    }

    /**
     * Nulls only the stored view fields so the target stops holding them; the click listeners set
     * in inject stay attached to their views.
     */
    @Override public void reset(T target) {
        target.gridview = null;
        target.btn_shop_avatar = null;
        target.tv_shop_address = null;
        target.tv_shop_area = null;
        target.bar = null;
        target.tv_shop_class = null;
    }
}
