/*
 * A ViewPager that can turn off swiping and, with a LoopCachedPagerAdapter holding more than one
 * real page, turns one page every spaceTime milliseconds using a Runnable that reposts itself.
 * setAdapter starts the loop if already attached, onAttachedToWindow starts it otherwise, and any
 * adapter data change restarts it; onDetachedFromWindow cancels it. Before a step taken at either
 * end of the adapter's range, the position jumps to realCount * 5.
 */
package com.android.common.lib.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.common.lib.ui.widget.adapter.LoopCachedPagerAdapter;

/**
 * 默认可以拖拽的
 */
public class ImprovedViewPager extends ViewPager {
	private boolean scrollable = true;
	/**
	 * Milliseconds between automatic page turns, and also the delay before the first turn.
	 */
	private long spaceTime = 5000;
	private Runnable task = null;
	private DataSetObserver observer = null;

	public ImprovedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImprovedViewPager(Context context) {
		super(context);
	}

	/**
	 * 启动自动循环翻页
	 */
	private void initLoop() {
		this.setOffscreenPageLimit(2);
		if (task != null) {
			// Removing the old task first stops repeated calls from stacking several timers.
			removeCallbacks(task);
		}
		// The cast assumes a LoopCachedPagerAdapter, which each caller checks first; with one or
		// no real pages no task is posted.
		if (1 < ((LoopCachedPagerAdapter) getAdapter()).getRealCount()) {
			setScrollable(true);
			task = new Runnable() {

				@Override
				public void run() {
					PagerAdapter adapter = getAdapter();
					if (adapter != null && adapter instanceof LoopCachedPagerAdapter && ((LoopCachedPagerAdapter) adapter).getRealCount() > 0) {
						int position = getCurrentItem();
						// At the first or last adapter position the pager is recentred first; with
						// 4 real pages it moves to 20 and then animates to 21.
						if (position == 0 || (adapter.getCount() - 1) == position) {
							resetPositionToLoop();
						}
						position = getCurrentItem();
						setCurrentItem(position + 1, true);
					}
					// Reposts even when the adapter check fails, so the timer runs until it is
					// removed.
					postDelayed(this, spaceTime);
				}
			};
			postDelayed(task, spaceTime);
		}
	}

	public void resetPositionToLoop() {
		PagerAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof LoopCachedPagerAdapter) {
			int count = ((LoopCachedPagerAdapter) adapter).getRealCount();
			int startSection = 0;
			if (count > 0) {
				// Example: 3 real pages start at position 15; with no real pages it goes to 0.
				startSection = count * 5;
			}
			setCurrentItem(startSection);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		PagerAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof LoopCachedPagerAdapter) {
			initLoop();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		PagerAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof LoopCachedPagerAdapter) {
			removeCallbacks(task);
			task = null;
		}
	}

	@Override
	public void setAdapter(final PagerAdapter adapter) {
		PagerAdapter a = getAdapter();
		// The observer is taken off the old adapter so its changes no longer restart this pager's
		// loop.
		if (observer != null && a != null && a instanceof LoopCachedPagerAdapter) {
			a.unregisterDataSetObserver(observer);
		}
		if (adapter != null && adapter instanceof LoopCachedPagerAdapter) {
			observer = new DataSetObserver() {
				@Override
				public void onChanged() {
					super.onChanged();
					// A data change restarts the timer and recentres the position.
					initLoop();
					resetPositionToLoop();
				}

				@Override
				public void onInvalidated() {
					super.onInvalidated();
					initLoop();
					resetPositionToLoop();
				}

				@Override
				protected void finalize() throws Throwable {
					super.finalize();
					adapter.unregisterDataSetObserver(this);
				}
			};
			adapter.registerDataSetObserver(observer);
		}
		super.setAdapter(adapter);
		// getWindowToken is null until attached; in that case onAttachedToWindow starts the loop
		// instead.
		if (getWindowToken() != null && adapter != null && adapter instanceof LoopCachedPagerAdapter) {
			initLoop();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// For loop adapters the real page count decides, so a single real page cannot be dragged
		// whatever getCount reports.
		if (!scrollable || 1 >= getItemCount()) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public boolean getScrollable() {
		return scrollable;
	}

	/**
	 * Real page count for loop adapters, the plain count for others, 0 with no adapter.
	 */
	private int getItemCount() {
		PagerAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof LoopCachedPagerAdapter) {
			return ((LoopCachedPagerAdapter) adapter).getRealCount();
		} else {
			return adapter == null ? 0 : adapter.getCount();
		}
	}
}
