/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * pass the available width, with hDivider pixels between children in a row and vDivider pixels
 * between rows. Children can be added directly or built from a ListAdapter, and its observer
 * rebuilds every child on each change. onMeasure measures every child at its natural size and has
 * getHeight run the wrapping pass to find the total height; onLayout repeats the same pass offset
 * by the padding. Both passes must agree, so any change to the wrapping rule has to be made in
 * both.
 */
package com.android.common.lib.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.android.common.lib.R;

/**
 * 自动换行布局.
 */
public class LineWrapLayout extends ViewGroup {
	private ListAdapter mAdapter;
	/**
	 * Registered with mAdapter so that any data change or invalidation calls refreshViews.
	 */
	private DataSetObserver mObserver;
	
	/**
	 * Gap in pixels between neighbours in a row, read from horizontal_divider_size; it is 0 when
	 * not set.
	 */
	private int hDivider = 0;
	private int vDivider = 0;

	public LineWrapLayout(Context context) {
		super(context);
		init(context, null);
	}

	public LineWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LineWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	@TargetApi(21)
	public LineWrapLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		mObserver = new DataSetObserver() {

			public void onChanged() {
				super.onChanged();
				refreshViews();
			}

			public void onInvalidated() {
				super.onInvalidated();
				refreshViews();
			}
		};
		
		if(attrs != null){
			// Divider sizes are read as pixel offsets, so a fractional dimension is truncated.
			TypedArray ta = context.getResources().obtainAttributes(attrs, R.styleable.LineWrapLayout);
			hDivider = ta.getDimensionPixelOffset(R.styleable.LineWrapLayout_horizontal_divider_size, 0);
			vDivider = ta.getDimensionPixelOffset(R.styleable.LineWrapLayout_vertical_divider_size, 0);
			ta.recycle();
		}
	}
	
	private void refreshViews(){
		removeAllViews();
		
		if(mAdapter != null){
			final int count = mAdapter.getCount();
			for(int i = 0; i < count; i++){
				// No convert view is passed, so the adapter builds a new view for every item on
				// each refresh.
				View child = mAdapter.getView(i, null, null);
				addView(child);
			}
		}
		
		requestLayout();
	}
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for(int index = 0; index < getChildCount(); index++){
			View child = getChildAt(index);
			// Children are measured without constraints, so each takes the size it wants and a
			// child wider than the row is not shrunk.
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		}
        
		// An unspecified width is treated as 0, which makes availableWidth negative and puts every
		// child on its own row.
		final int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
		final int mh = MeasureSpec.makeMeasureSpec(getHeight(w), MeasureSpec.EXACTLY);
		
		setMeasuredDimension(widthMeasureSpec, mh);    	
		super.onMeasure(widthMeasureSpec, mh);
	}
	
	/**
	 * Runs the wrapping pass without padding offsets and returns the content height plus top and
	 * bottom padding. It also lays out the children as it goes, and onLayout later overwrites
	 * those positions. Example: with availableWidth 100, hDivider 10 and three children 40 wide,
	 * the first sits at x 0, the second at x 50 because 50 + 40 = 90 fits, and the third wraps
	 * because 100 + 40 = 140 exceeds 100.
	 */
	protected int getHeight(int w){
				final int count = getChildCount();
				final int hPadding = getPaddingLeft() + getPaddingRight();
				final int availableWidth = w - hPadding;
										
				int lengthX = 0;
				int lengthY = 0;
				int rowHeight = 0;
				for(int index = 0; index < count; index++){
					View child = getChildAt(index);
					int width = child.getMeasuredWidth();
					int height = child.getMeasuredHeight();
					  	
					// A child stays on the current row only if its right edge is within
					// availableWidth; otherwise the row height so far plus vDivider moves lengthY
					// down, and the child opens the new row.
					if((lengthX + width) > availableWidth){
				  		lengthX = 0;
				  		lengthY = lengthY + vDivider + rowHeight;
				  		rowHeight = height;
				  	}else{
				  		rowHeight = Math.max(rowHeight, height);
				  	}
					
					child.layout(lengthX, lengthY, lengthX + width, lengthY + height);
					
					// Advancing past the child and one divider means the next child's fit check
					// includes the gap in front of it.
					lengthX = lengthX + hDivider + width;    	
			    }
				
				return lengthY + rowHeight + getPaddingTop() + getPaddingBottom();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
			final int count = getChildCount();
			final int hPadding = getPaddingLeft() + getPaddingRight();
			final int vPadding = getPaddingTop() + getPaddingBottom();
			final int availableWidth = r - l - hPadding;
			
			final int paddingLeft = getPaddingLeft();
			final int paddingTop = getPaddingTop();
		    
			final int availableHeight = b - t - vPadding;
			
	    	int lengthX = paddingLeft;
	    	int lengthY = paddingTop;
	    	int rowHeight = 0;
	    	for(int index = 0; index < count; index++){
	    		View child = getChildAt(index);
	    		int width = child.getMeasuredWidth();
	    		int height = child.getMeasuredHeight();
	    		
	    		// Same fit test as in getHeight, measured from the left padding so that both
	    		// passes wrap at the same children.
	    		if((lengthX - paddingLeft + width) > availableWidth){
	    			lengthX = paddingLeft;
			  		lengthY = lengthY + vDivider + rowHeight;
			  		rowHeight = height;
			  	}else{
			  		rowHeight = Math.max(rowHeight, height);
			  	}        			
	    		
	    		child.layout(lengthX, lengthY, lengthX + width, lengthY + height);
	    		
	    		lengthX = lengthX + hDivider + width;    	
	    	}
	}
	
	public ListAdapter getAdapter(){
		return mAdapter;
	}
	
	/**
	 * Unregisters the observer from the previous adapter so its changes no longer rebuild this
	 * layout; a null adapter leaves no children.
	 */
	public void setAdapter(ListAdapter adapter){
		if(mAdapter != null){
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		
		mAdapter = adapter;		
		if(mAdapter != null){
			mAdapter.registerDataSetObserver(mObserver);
		}
		
		refreshViews();
	}
	
	public int getHorizontalDivider(){
		return hDivider;
	}
	
	/**
	 * Only stores the value; it is used on the next measure and layout pass.
	 */
	public void setHorizontalDivider(int hDivider){
		this.hDivider = hDivider;
	}
	
	public int getViticalDivider(){
		return vDivider;
	}
	
	public void setViticalDivider(int vDivider){
		this.vDivider = vDivider;
	}
}
