/*
 * Recycles pager pages by page type. instantiateItem takes a queued view of the position's type,
 * lets getView fill it, adds it to the container and records it under its position, then returns
 * the Integer position as the page key. destroyItem removes the recorded view and queues it again
 * only when onDestroyItem returns true. isViewFromObject compares a view with the one recorded for
 * the key, so it depends on instantiateItem having run first.
 */
package com.android.common.lib.ui.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 按页面类型缓存并复用页面View的PagerAdapter，页面对象即其位置
 */
public abstract class CachedPagerAdapter extends PagerAdapter {

	/**
	 * FIFO queues of reusable views per page type, created on the first get or save.
	 */
	private SparseArray<Queue<View>> mCaches = null;
	private SparseArray<View> mShowing = null;

	protected int getPageTypesCount() {
		return 1;
	}

	protected int getPageType(int position) {
		return 0;
	}

	protected View getCacheView(final int position) {
		View cache = null;
		final int type = getPageType(position);
		if (null == mCaches) {
			mCaches = new SparseArray<Queue<View>>(getPageTypesCount());
		}
		Queue<View> caches = mCaches.get(type);
		if (null != caches) {
			cache = caches.poll();
		}
		return cache;
	}

	protected void saveCacheView(View page, final int position) {
		final int type = getPageType(position);
		if (null == mCaches) {
			mCaches = new SparseArray<Queue<View>>(getPageTypesCount());
		}
		Queue<View> caches = mCaches.get(type);
		if (null == caches) {
			caches = new LinkedList<View>();
			mCaches.append(type, caches);
		}
		caches.offer(page);
	}

	protected void addToShowingList(final View v, final int position) {
		if (null == mShowing) {
			mShowing = new SparseArray<View>(getCount());
		}
		// Appending a position that is already recorded replaces the earlier view.
		mShowing.append(position, v);
	}

	protected View pollFromShowingList(final int position) {
		final View v = mShowing.get(position);
		mShowing.delete(position);
		return v;
	}

	@Override
	public int getItemPosition(Object obj) {
		// Returns the key itself, so each page keeps its position after notifyDataSetChanged
		// instead of being removed.
		return (Integer) obj;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		final int position = (Integer) obj;
		View convertView = mShowing.get(position);
		return v == convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		final View convertView = pollFromShowingList(position);
		boolean shouldCache = onDestroyItem(convertView, position);
		container.removeView(convertView);
		if (shouldCache) {
			saveCacheView(convertView, position);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = getCacheView(position);
		convertView = getView(convertView, position);
		container.addView(convertView);
		addToShowingList(convertView, position);
		return position;
	}

	protected abstract View getView(final View convertView, int position);

	protected abstract boolean onDestroyItem(final View convertView,
			int position);

}
