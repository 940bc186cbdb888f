/*
 * Binds the two child views that ShopPhotoAdapter.ViewHolder uses. inject finds the views with ids
 * delete_layout and shop_photo in the source and casts them into the holder's deletelayout and
 * photo fields. reset sets both fields back to null.
 */
package com.android.shctp.jifenmao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.shctp.jifenmao.R;

public class ShopPhotoAdapter$ViewHolder$$ViewInjector<T extends ShopPhotoAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.delete_layout, "field 'deletelayout'");
        target.deletelayout = (RelativeLayout) finder.castView(view, R.id.delete_layout, "field 'deletelayout'");
        view = (View) finder.findRequiredView(source, R.id.shop_photo, "field 'photo'");
        target.photo = (ImageView) finder.castView(view, R.id.shop_photo, "field 'photo'");
    }

    @Override public void reset(T target) {
        target.deletelayout = null;
        target.photo = null;
    }
}
