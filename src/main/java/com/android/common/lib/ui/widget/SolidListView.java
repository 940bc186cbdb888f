/*
 * LinearLayout that shows every item of a ListAdapter as a child at once, building all the views
 * on setAdapter and on each data change, not only the visible ones. Removed children wait in
 * per-view-type queues and are handed back to the adapter as convert views, while mChildViewTypes
 * records the type each child was built for. Item clicks and long clicks go through shared
 * container listeners that work out the position from the child index. Child measure specs come
 * from the parent specs saved in the last onMeasure, so children added before the first measure
 * see specs of 0.
 */
package com.android.common.lib.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class SolidListView extends LinearLayout {
	
	public interface OnSolidListViewItemClickListener{
		public void onItemClick(SolidListView parent, View view, int position);
	}
	
	public interface OnSolidListViewItemLongClickListener{
		public boolean onItemLongClick(SolidListView parent, View view, int position);
	}
	
	/**
	 * Copy of the orientation, kept in step by setOrientation and read by measureChild and
	 * getLayoutParams.
	 */
	private int mOrientation;
	private ListAdapter mAdapter = null;
	/**
	 * Maps an adapter view type to a first-in, first-out queue of detached views of that type that
	 * are waiting to be reused.
	 */
	private SparseArray<Queue<View>> mRemovedViewsCache = null;
	/**
	 * Records the view type each current child was created for, so the child is filed under the
	 * right queue even after the adapter's data has changed.
	 */
	private Map<View, Integer> mChildViewTypes = new HashMap<View, Integer>();
	
	private OnSolidListViewItemClickListener mItemClick = null;
	private OnClickListener mItemClickContainer = null;
	private OnSolidListViewItemLongClickListener mItemLongClick = null;
	private OnLongClickListener mItemLongClickContainer = null;
	
	//layout过程中需要用到的参数
	private int mHeightMeasureSpec = 0;
	/**
	 * Parent specs saved by onMeasure for measureChild; both start at 0, which is an UNSPECIFIED
	 * spec of size 0.
	 */
	private int mWidthMeasureSpec = 0;
	
	public SolidListView(Context context) {
		super(context);

		init();
	}

	public SolidListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}
	
	private void init(){
		mOrientation = getOrientation();
		mRemovedViewsCache = new SparseArray<Queue<View>>();

		mItemClickContainer = new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(mItemClick != null){
					// The position is the child's current index, so it stays correct after
					// children are inserted at the front.
					int pos = indexOfChild(v);
					mItemClick.onItemClick(SolidListView.this, v, pos);
				}
			}
		};
		
		mItemLongClickContainer = new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				boolean bLong = false;
				if(mItemLongClick != null){
					int pos = indexOfChild(v);
					bLong = mItemLongClick.onItemLongClick(SolidListView.this, v, pos);
				}
				return bLong;
			}
		};
	}
	
	/**
	 * Drops every cached view and type record, so views built for one adapter are never passed as
	 * convert views to another.
	 */
	private void reset(){
		if(mRemovedViewsCache != null){
			mRemovedViewsCache.clear();
		}
		
		mRemovedViewsCache = new SparseArray<Queue<View>>();
		mChildViewTypes.clear();
	}

	/**
	 * Overridden so the cached orientation matches the one LinearLayout lays out with.
	 */
	public void setOrientation(int orientation) {
		mOrientation = orientation;
		super.setOrientation(mOrientation);
	}

	/**
	 * Existing children get a listener that captures their index at this moment, while children
	 * added later get mItemClickContainer, which reads the index on each click. Passing null
	 * leaves the existing listeners in place, and they do nothing because they check mItemClick
	 * first.
	 */
	public void setOnItemClickListener(OnSolidListViewItemClickListener l) {
		mItemClick = l;
		
		int count = getChildCount();
		for(int i=0; i < count; i++){
			View child = getChildAt(i);			
			if(mItemClick != null){
			    final int position = i;
				child.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						if(mItemClick != null){
							mItemClick.onItemClick(
									SolidListView.this, v, position);
						}
					}
				});
			}
		}
	}

	public void setOnItemLongClickListener(
			OnSolidListViewItemLongClickListener l) {
		mItemLongClick = l;
		
		int count = getChildCount();
		for(int i=0; i < count; i++){
			View child = getChildAt(i);			
			if(mItemLongClick != null){
				child.setOnLongClickListener(mItemLongClickContainer);
			}
		}
	}

	public int getCount() {
		int nCount = 0;
		if (mAdapter == null) {
			nCount = 0;
		} else {
			nCount = mAdapter.getCount();
		}

		return nCount;
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * onChanged rebuilds all the children and sends the old ones through the recycle cache;
	 * onInvalidated only redraws and requests layout, keeping the current children.
	 */
	private DataSetObserver mAdapterDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidate();
			removeAllViewsInLayout();
			addAllItemViews();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			invalidate();
			requestLayout();
		}
	};
	
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mAdapterDataObserver);
		}

		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mAdapterDataObserver);
		}

		// Calls the base removal instead of the override, so the old adapter's views are not filed
		// into the cache, which reset clears in any case.
		super.removeAllViewsInLayout();
		reset();

		addAllItemViews();
		requestLayout();
	}
	
	/**
	 * Along the orientation the child gets an exact spec when its layout params give a positive
	 * size, and an unspecified one otherwise; across the orientation, getChildMeasureSpec applies
	 * the saved parent spec minus padding. For example, in a vertical list with a saved width spec
	 * of EXACTLY 300, padding of 10 on each side and a MATCH_PARENT width, the child is measured
	 * at exactly 280 wide.
	 */
	private void measureChild(View child) {
		int childHeightSpec = 0;
		int childWidthSpec = 0;		
		ViewGroup.LayoutParams childLayoutParams = getLayoutParams(child);

		if (mOrientation == HORIZONTAL) {
			childHeightSpec = ViewGroup.getChildMeasureSpec(mHeightMeasureSpec,
					getPaddingTop() + getPaddingBottom(), childLayoutParams.height);
			if (childLayoutParams.width > 0) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(childLayoutParams.width,
						MeasureSpec.EXACTLY);
			} else {
				childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
		} else if (mOrientation == VERTICAL) {
			childWidthSpec = ViewGroup.getChildMeasureSpec(mWidthMeasureSpec,
					getPaddingLeft() + getPaddingRight(), childLayoutParams.width);
			if (childLayoutParams.height > 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(
						childLayoutParams.height, MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Missing params default to wrap along the orientation and match across it, with a weight of
	 * 0.
	 */
	private LinearLayout.LayoutParams getLayoutParams(View child) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child
				.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LinearLayout.LayoutParams(
					(HORIZONTAL == mOrientation) ? LayoutParams.WRAP_CONTENT
							: LayoutParams.MATCH_PARENT,
							(VERTICAL == mOrientation) ? LayoutParams.WRAP_CONTENT
									: LayoutParams.MATCH_PARENT, 0.0f);
		}
		
		return layoutParams;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void removeAllViewsInLayout() {		
		// Listeners are cleared so cached views do not fire for stale items. Each view is filed
		// under the view type it was created for.
		int nCount = getChildCount();
		for(int i = 0; i < nCount; i++){
			View child = getChildAt(i);		
			child.setOnClickListener(null);
			child.setOnLongClickListener(null);		
			// The entry is removed so the map holds only current children; a child with no entry,
			// such as one added directly, is dropped instead of cached.
			Integer viewType = mChildViewTypes.remove(child);
			if(viewType != null){
				saveRecycledViewOfType(viewType, child);
			}
		}
		super.removeAllViewsInLayout();
	}
	
	/**
	 * Adds one child per adapter item in order; nothing is added when there is no adapter.
	 */
	protected void addAllItemViews() {
		if(mAdapter != null){
			for(int i = 0; i < mAdapter.getCount(); i++){
				addChildToEnd(i);
			}
			
			return;
		}
	}
	
	/**
	 * Polls the oldest cached view of the item's type, or returns null so that the adapter
	 * inflates a new one.
	 */
	protected View getRecycledView(int pos){
		View cache = null;
		
		int viewType = mAdapter.getItemViewType(pos);
		Queue<View> queue = mRemovedViewsCache.get(viewType);				
		if(queue != null){
			if(queue.size() > 0){
				cache = queue.poll();
			}	
		}
		
		return cache;
	}
	
	protected void saveRecycledView(int pos, View cache){
		saveRecycledViewOfType(mAdapter.getItemViewType(pos), cache);
	}
	
	private void saveRecycledViewOfType(int viewType, View cache){
		Queue<View> queue = mRemovedViewsCache.get(viewType);
		// Creates the queue for a view type the first time a view of that type is cached.
		if(queue == null){
			queue = new LinkedList<View>();
			mRemovedViewsCache.append(viewType, queue);
		}
		
		queue.offer(cache);
	}
	
	protected void addChildToEnd(int pos){
		View child = mAdapter.getView(pos, getRecycledView(pos), this);
		// The type is recorded against the view the adapter returns, which may be the recycled
		// view or a new one.
		mChildViewTypes.put(child, mAdapter.getItemViewType(pos));
		LinearLayout.LayoutParams lp = getLayoutParams(child);
		child.setLayoutParams(lp);
		
		if(mItemClick != null){
			child.setOnClickListener(mItemClickContainer);
		}
		
		if(mItemLongClick != null){
			child.setOnLongClickListener(mItemLongClickContainer);
		}
		
		// addViewInLayout does not request a layout of this view, so callers request one after
		// adding all the children.
		addViewInLayout(child, getChildCount(), lp, false);
		measureChild(child);
	}
	
	protected void addChildToFront(int pos){
		View child = mAdapter.getView(pos, getRecycledView(pos), this);
		mChildViewTypes.put(child, mAdapter.getItemViewType(pos));
		LinearLayout.LayoutParams lp = getLayoutParams(child);
		child.setLayoutParams(lp);
		
		if(mItemClick != null){
			child.setOnClickListener(mItemClickContainer);
		}
		
		if(mItemLongClick != null){
			child.setOnLongClickListener(mItemLongClickContainer);
		}
		
		// Index 0 shifts every existing child up by one, and the index-based container listeners
		// follow that shift.
		addViewInLayout(child, 0, lp, false);
		measureChild(child);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Saved for measureChild, which runs when children are added outside a measure pass.
		mHeightMeasureSpec = heightMeasureSpec;
		mWidthMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	@Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// 只保存自身状态，子View的状态不保存
		dispatchFreezeSelfOnly(container);
    }
	
	@Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// 只恢复自身状态，子View的状态不恢复
		dispatchThawSelfOnly(container);
    }
}
