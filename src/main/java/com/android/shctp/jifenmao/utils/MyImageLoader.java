/*
 * A thin wrapper over ImageLoaderUtil that fixes both placeholder images to the customer default
 * avatar, so callers pass only the URL and the target view.
 */
package com.android.shctp.jifenmao.utils;

import android.widget.ImageView;

import com.android.common.lib.ui.widget.ImageLoaderUtil;
import com.android.shctp.jifenmao.R;

public class MyImageLoader {
    /**
     * Loads a full image URL; the default avatar shows while loading and for a missing or failed
     * image.
     */
    public static void loadImage(String url, ImageView imageView) {
        ImageLoaderUtil.loadImage(url, imageView, R.drawable.customer_default_avatar, R.drawable.customer_default_avatar);
    }
}
