/*
 * Builds a row or column of tabs from a SelectableAdapter, with one child per adapter position,
 * and keeps one selected index. Tabs are rebuilt when the view is attached, when the adapter or
 * fill mode changes, and when the adapter reports a data change. On a data change the old children
 * are first moved into per-viewType queues, so obtainView can pass them back to getView as convert
 * views. All children share one click listener, which reads the position tag, updates checked
 * states through the adapter and notifies the two listeners.
 */
package com.android.common.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.android.common.lib.R;
import com.android.common.lib.ui.widget.adapter.SelectableAdapter;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * 由SelectableAdapter提供选项、可回收子View的Tab栏
 */
public class TabListBar extends LinearLayout {

	/**
	 * 选项的填充模式
	 */
	public static enum FillTabsMode {
		/**
		 * 选项按权重均分
		 */
		MatchParent(1),
		/**
		 * 选项取自身大小
		 */
		WrapContent(2);

		/**
		 * Number stored for this mode in the fillTabsMode attribute; valueOf(int) maps it back.
		 */
		private int mValue = 0;

		private FillTabsMode(int value) {
			mValue = value;
		}

		/**
		 * 根据属性值取得模式，未知值返回null
		 */
		public static FillTabsMode valueOf(int value) {
			// This overloads the enum's String valueOf, and any number other than 1 or 2 yields
			// null rather than throwing.
			FillTabsMode mode = null;
			switch (value) {
			case 1:
				mode = MatchParent;
				break;
			case 2:
				mode = WrapContent;
				break;
			}
			return mode;
		}

		public int value() {
			return mValue;
		}
	}

	/** 布局方向 */
	private int mOrientation;
	/**
	 * True only between attach and detach. setAdapter and setFillTabsMode rebuild the tabs at once
	 * only while it is true; otherwise onAttachedToWindow builds them.
	 */
	private boolean isAttachedToWindow = false;
	private SelectableAdapter mAdapter = null;
	/** 按viewType回收的子View */
	private SparseArray<Queue<View>> mRemovedViewsCache = null;
	/** 子View创建时的viewType */
	private final Map<View, Integer> mViewTypes = new WeakHashMap<View, Integer>();
	/**
	 * Last specs passed to onMeasure, which measureChild reuses for children added outside a
	 * measure pass; both are 0 until the first measure.
	 */
	private int mHeightMeasureSpec = 0, mWidthMeasureSpec = 0;
	private FillTabsMode mFillTabsMode = FillTabsMode.MatchParent;
	private OnSelectedTabChangedListener mlSelectedChanged = null;
	/** 所有Tab共用的点击监听 */
	private OnClickListener mlClick = null;
	private OnTabClickListener mlTabClick = null;
	/**
	 * Index of the checked tab, kept across rebuilds. It starts at 0, and addAllTabs applies it
	 * again after each rebuild.
	 */
	private int selectedIndex = 0;

	public TabListBar(Context context) {
		super(context);
		init(context, null);
	}

	public TabListBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttachedToWindow = true;
		// Calls the base removal rather than this class's override, so old children are dropped
		// instead of queued, and reset then empties the cache.
		super.removeAllViewsInLayout();
		reset();
		addAllTabs();
		requestLayout();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isAttachedToWindow = false;
	}

	private void init(Context context, AttributeSet attrs) {
		if (null != attrs) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.TabListBar);
			mFillTabsMode = FillTabsMode.valueOf(ta.getInt(
					R.styleable.TabListBar_fillTabsMode,
					FillTabsMode.MatchParent.value()));
			ta.recycle();
			// Orientation is read here only when attributes are given; otherwise mOrientation
			// keeps its default 0, which equals LinearLayout.HORIZONTAL.
			mOrientation = super.getOrientation();
		}
		mRemovedViewsCache = new SparseArray<Queue<View>>();
		mlClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the Integer tag that obtainView writes on every tab.
				int selIndex = (Integer) v
						.getTag(R.id.tab_list_bar_child_position);
				// Clicking the tab that is already selected skips the re-check and the selection
				// callback, but it still reaches the tab click listener below.
				if (selIndex != selectedIndex) {
					final int count = getCount();
					for (int i = 0; i < count; i++) {
						final View child = getChildAt(i);
						if (null != mAdapter) {
							// Uses the adapter's public check, which updates the stored state and
							// the view without notifyDataSetChanged, so the data observer does not
							// rebuild the tabs on each click.
							mAdapter.check(i, child, (i == selIndex));
						}
					}
					selectedIndex = selIndex;
					if (null != mlSelectedChanged) {
						mlSelectedChanged.onSelectedTabChanged(selIndex);
					}
				}
				if (null != mlTabClick) {
					mlTabClick.onTabClick(v, selIndex);
				}
			}
		};
	}

	/**
	 * Drops all queued views by replacing the cache with a new empty one.
	 */
	private void reset() {
		if (null != mRemovedViewsCache) {
			mRemovedViewsCache.clear();
		}
		mRemovedViewsCache = new SparseArray<Queue<View>>();
	}

	/**
	 * 设置填充模式，只在已附加到窗口时生效
	 */
	public void setFillTabsMode(FillTabsMode mFillTabsMode) {
		// When detached, the call leaves the field unchanged, so the mode has to be set again
		// after attach to take effect.
		if (!this.mFillTabsMode.equals(mFillTabsMode)) {
			if (isAttachedToWindow) {
				this.mFillTabsMode = mFillTabsMode;
				invalidate();
				super.removeAllViewsInLayout();
				reset();
				addAllTabs();
				requestLayout();
			}
		}
	}

	@Override
	public void setOrientation(int orientation) {
		mOrientation = orientation;
		super.setOrientation(mOrientation);
	}

	/**
	 * 获取Tabs总数
	 */
	public int getCount() {
		int count = 0;
		if (null != mAdapter) {
			count = mAdapter.getCount();
		}
		return count;
	}

	public SelectableAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Moves the data observer from the old adapter to the new one, so only the current adapter
	 * triggers rebuilds; with a null adapter the rebuild leaves the bar empty.
	 */
	public void setAdapter(SelectableAdapter adapter) {
		if(null != mAdapter){
			mAdapter.unregisterDataSetObserver(mAdapterDataObserver);
		}
		mAdapter = adapter;
		if (null != mAdapter) {
			mAdapter.registerDataSetObserver(mAdapterDataObserver);
		}
		if (isAttachedToWindow) {
			invalidate();
			super.removeAllViewsInLayout();
			reset();
			addAllTabs();
			requestLayout();
		}
	}

	/** 数据变化时重建所有Tab */
	private DataSetObserver mAdapterDataObserver = new DataSetObserver() {
		// Calls this class's removeAllViewsInLayout, so old children are queued by viewType and
		// reused by the addAllTabs that follows. Unlike the other rebuild paths, this one does not
		// reset the cache.
		@Override
		public void onChanged() {
			invalidate();
			TabListBar.this.removeAllViewsInLayout();
			addAllTabs();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Only redraws and lays out again; the existing tabs are kept.
			invalidate();
			requestLayout();
		}
	};

	public void setOnSelectedTabChangedListener(
			OnSelectedTabChangedListener l) {
		mlSelectedChanged = l;
	}
	
	public void setOnTabClickListener (
			OnTabClickListener l) {
		mlTabClick = l;
	}

	/**
	 * 选中指定位置的Tab，位置越界时忽略
	 */
	public void setSelection(int position) {
		// Accepts only 0 to count-1. Unlike a click, this fires no selection callback. With no
		// children yet, the loop does nothing and addAllTabs applies the index later.
		if (null != mAdapter && 0 < mAdapter.getCount()
				&& position < mAdapter.getCount() && -1 < position) {
			selectedIndex = position;
			final View item = getChildAt(selectedIndex);
			final int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				mAdapter.check(i, child, (child == item));
			}
		}
	}

	public int getSelection() {
		return selectedIndex;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 记下测量参数，供添加子View时使用
		mWidthMeasureSpec = widthMeasureSpec;
		mHeightMeasureSpec = heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 按布局方向测量单个子View
	 */
	private void measureChild(View child) {
		final LayoutParams lp = getLayoutParams(child);
		int childHeightSpec = 0;
		int childWidthSpec = 0;
		// Along the orientation axis, a positive size is measured EXACTLY and any other size (0,
		// MATCH_PARENT, WRAP_CONTENT) is measured UNSPECIFIED. The cross axis follows the stored
		// parent spec minus padding.
		if (mOrientation == LinearLayout.HORIZONTAL) {
			childHeightSpec = getChildMeasureSpec(mHeightMeasureSpec,
					getPaddingTop() + getPaddingBottom(), lp.height);
			if (lp.width > 0) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width,
						MeasureSpec.EXACTLY);
			} else {
				childWidthSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}
		} else if (mOrientation == LinearLayout.VERTICAL) {
			childWidthSpec = getChildMeasureSpec(mWidthMeasureSpec,
					getPaddingLeft() + getPaddingRight(), lp.width);
			if (lp.height > 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height,
						MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private LayoutParams getLayoutParams (View child) {
		// LayoutParams here is the LinearLayout.LayoutParams this class inherits, so the cast type
		// and the generated params are the same class.
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child
				.getLayoutParams();
		LayoutParams lp = params;
		if (null == lp) {
			final boolean isMatchParent = FillTabsMode.MatchParent
					.equals(mFillTabsMode);
			final boolean isWrapContent = FillTabsMode.WrapContent
					.equals(mFillTabsMode);
			// Example, horizontal: MatchParent gives width 0, MATCH_PARENT height and weight 1, so
			// the tabs share the width equally; WrapContent gives WRAP_CONTENT width and weight 0.
			int width = (LinearLayout.HORIZONTAL == mOrientation ? (isWrapContent ? LayoutParams.WRAP_CONTENT
					: 0) : LayoutParams.MATCH_PARENT);
			int height = (LinearLayout.VERTICAL == mOrientation ? (isWrapContent ? LayoutParams.WRAP_CONTENT
					: 0) : LayoutParams.MATCH_PARENT);
			float weight = (isMatchParent ? 1 : 0);
			// 子View没有布局参数时按填充模式生成
			lp = new LayoutParams(width, height, weight);
		}
		return lp;
	}

	private View obtainView(int pos) {
		// The convert view is a queued view of the same viewType. The type is recorded per view so
		// that saveRecycledView can queue it again later.
		final View child = mAdapter.getView(pos, getRecycledView(pos), this);
		mViewTypes.put(child, mAdapter.getItemViewType(pos));
		// 记下位置，供点击时取用
		child.setTag(R.id.tab_list_bar_child_position, pos);
		return child;
	}

	// 移除前把子View放入回收缓存
	@Override
	public void removeAllViewsInLayout() {
		// Each child goes into the queue for the viewType that obtainView recorded, before the
		// base class detaches it.
		if (getChildCount() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				final View child = getChildAt(i);
				if (null != child) {
					saveRecycledView(i, child);
				}
			}
		}
		super.removeAllViewsInLayout();
	}

	protected void addAllTabs() {
		if (null != mAdapter) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				addChildToEnd(i);
			}
			// Applies the stored index again; if it is now past the new count, setSelection
			// ignores it and the states drawn by getView stay.
			setSelection(selectedIndex);
		}
	}

	protected View getRecycledView(int pos) {
		final int viewType = mAdapter.getItemViewType(pos);
		// Queues are FIFO per viewType, and an empty or missing queue yields null, so getView
		// receives no convert view.
		Queue<View> queue = mRemovedViewsCache.get(viewType);
		View cache = null;
		if (null != queue && 0 < queue.size()) {
			cache = queue.poll();
		}
		return cache;
	}

	protected void saveRecycledView(int pos, View cache) {
		// Clearing the listener stops a queued view from handling clicks, and addChildToEnd sets
		// it again on reuse. Views with no recorded type are not queued.
		cache.setOnClickListener(null);
		final Integer type = mViewTypes.get(cache);
		if (null == type) {
			return;
		}
		final int viewType = type;
		Queue<View> queue = mRemovedViewsCache.get(viewType);
		if (null == queue) {
			queue = new LinkedList<View>();
			mRemovedViewsCache.append(viewType, queue);
		}
		queue.offer(cache);
	}

	protected View addChildToEnd(int pos) {
		final View child = obtainView(pos);
		child.setOnClickListener(mlClick);
		final LayoutParams lp = getLayoutParams(child);
		child.setLayoutParams(lp);
		// Adds the child without a layout request; every caller of addAllTabs calls requestLayout
		// after all tabs are added.
		addViewInLayout(child, getChildCount(), lp);
		measureChild(child);
		return child;
	}

	protected void addChildToFront(int pos) {
		final View child = obtainView(pos);
		child.setOnClickListener(mlClick);
		final LayoutParams lp = getLayoutParams(child);
		child.setLayoutParams(lp);
		// Works like addChildToEnd but inserts at index 0 and returns nothing; the position tags
		// of the other children are not changed.
		addViewInLayout(child, 0, lp);
		measureChild(child);
	}

	// 只保存自身状态，不分发给子View
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// Children are neither frozen nor thawed, so their own view state is not saved or restored
		// with the bar.
		dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void dispatchRestoreInstanceState(
			SparseArray<Parcelable> container) {
		dispatchThawSelfOnly(container);
	}

	/**
	 * 选中的Tab改变时回调
	 */
	public static interface OnSelectedTabChangedListener {
		
		public void onSelectedTabChanged(int position);
	}

	/**
	 * Tab被点击时回调
	 */
	public static interface OnTabClickListener {
		
		public void onTabClick(View view, int position);
	}

}
