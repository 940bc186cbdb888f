/*
 * Catches the exception from both touch entry points of ViewPager and reports the event as
 * unhandled instead of letting it propagate.
 */
package com.android.shctp.jifenmao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片缩放时多点触控会让ViewPager抛出IllegalArgumentException(pointerIndex out of range)，这里吞掉
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		// false means the event was not handled, so the pager does not act on this gesture.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		// false means the pager does not intercept, so the event stays with the child view, such
		// as the zoomable image.
		return false;
	}
}
