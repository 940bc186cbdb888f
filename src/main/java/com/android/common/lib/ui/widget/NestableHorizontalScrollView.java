/*
 * Horizontal scroll view meant to sit inside another scrolling parent. Once a drag reaches an edge
 * of the content and keeps pushing outward past the slop, it stops scrolling and lets the parent
 * intercept the gesture. dispatchTouchEvent keeps a copy of the down event in lastEv for the whole
 * gesture, and both onInterceptTouchEvent and onTouchEvent measure each move against it. The copy
 * is recycled on up, on cancel, or when the view is detached.
 */
package com.android.common.lib.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * 支持嵌套的HorizontalScrollView
 */
public class NestableHorizontalScrollView extends HorizontalScrollView {
	private int mTouchSlop;    
    private MotionEvent lastEv;
    
    public NestableHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public NestableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public NestableHorizontalScrollView(Context context, AttributeSet attrs,
    		int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
    	ViewConfiguration configuration = ViewConfiguration.get(context);
		// The paging touch slop is the distance a move must exceed on either axis before the edge
		// check runs, which filters out small finger jitter.
		mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    /**
     * 是否滚到右边缘了
     */
    private boolean isRightEdge() {
        boolean result = false;
        final int x = getScrollX();
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            final int right = child.getRight();
            final int leftBound = (right - getWidth());
            if (x == leftBound) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * 是否滚到左边缘了
     */
    private boolean isLeftEdge() {
        int x = getScrollX();
        return x == 0;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	final int action = ev.getAction();
    	if(MotionEvent.ACTION_DOWN ==  action){
    		// A copy is taken because the framework may reuse the event object passed here once
    		// dispatch returns.
    		lastEv = MotionEvent.obtain(ev);
    	}else if((MotionEvent.ACTION_UP == action) || (MotionEvent.ACTION_CANCEL == action)){
    		lastEv.recycle();
    		lastEv = null;
    	}
    	
    	return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if(MotionEvent.ACTION_MOVE ==  action){
        	// Displacement is measured from the down point, not from the previous move, so it
        	// grows over the course of the gesture.
        	float dX = ev.getX() - lastEv.getX();
        	float dY = ev.getY() - lastEv.getY();
        	if((Math.abs(dX) > mTouchSlop) || (Math.abs(dY) > mTouchSlop)){
	        	// A positive dX at the left edge, or a negative dX at the right edge, is a drag
	        	// toward content that does not exist; clearing the disallow flag up the tree lets
	        	// the parent take over.
	        	if((isLeftEdge() && (dX > 0))
	        			|| (isRightEdge() && (dX < 0))){
	        		requestDisallowInterceptTouchEvent(false);
	        		// Returning true claims the rest of the gesture from this view's children.
	        		return true;
	        	}
        	}
        }
        
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	//当到达边缘时，允许焦点的拦截，从而让上层scrollView起作用
    	boolean result = false;
    	
    	final int action = ev.getAction();
    	if(MotionEvent.ACTION_MOVE ==  action){
        	float dX = ev.getX() - lastEv.getX();
        	float dY = ev.getY() - lastEv.getY();
        	
        	//消除抖动
        	if((Math.abs(dX) > mTouchSlop) || (Math.abs(dY) > mTouchSlop)){
	        	if((isLeftEdge() && ( dX > 0) )
	        			|| (isRightEdge() && (dX < 0))){
	        		// Returning false without calling super leaves the move unconsumed and skips
	        		// this view's own scrolling at the edge.
	        		requestDisallowInterceptTouchEvent(false);
	        		return result;
	        	}
        	}
        }
        
    	result = super.onTouchEvent(ev);
    	return result;
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	
    	// Releases the copy when the view is detached before an up or cancel event arrives.
    	if(lastEv != null){
    		lastEv.recycle();
    		lastEv = null;
    	}
    }
}
