/*
 * Gives the app one place to show images. init installs a global loader whose default options
 * cache in memory and on disk and decode to RGB_565. Both loadImage variants hand the request to
 * that loader for the given view.
 */
package com.android.common.lib.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Wraps Universal-Image-Loader. init sets up the app-wide loader once (later calls do nothing);
 * it must run before any load.
 */
public class ImageLoaderUtil {
	public static void init(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			// The application context is used so the global loader holds no reference to an
			// activity.
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(builder().build()).build());
		}
	}

	/**
	 * Shared option base. RGB_565 uses two bytes per pixel instead of four but has no alpha, so
	 * transparent areas lose their transparency.
	 */
	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	public static void loadImage(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView);
	}

	/**
	 * loadingResId shows while loading, failResId for a null/empty uri or a failed load.
	 */
	public static void loadImage(String uri, ImageView imageView, int loadingResId, int failResId) {
		// Per-call options replace the defaults set in init, which is why caching is applied again
		// here through builder().
		ImageLoader.getInstance().displayImage(uri, imageView, builder().showImageOnLoading(loadingResId)
				.showImageForEmptyUri(failResId).showImageOnFail(failResId).build());
	}
}
