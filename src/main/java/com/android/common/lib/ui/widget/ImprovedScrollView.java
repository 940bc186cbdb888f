/*
 * A ScrollView that forwards every scroll offset change to one optional listener and can ignore
 * touch input through the touchable flag.
 */
package com.android.common.lib.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ImprovedScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	/**
	 * Only one listener is held; setting another replaces it, and null stops the callbacks.
	 */
	private OnScrollChangedListener lScroll = null;
	private boolean touchable = true;

	public ImprovedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImprovedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImprovedScrollView(Context context) {
		super(context);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener l) {
		lScroll = l;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (lScroll != null) {
			lScroll.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When touchable is false, ScrollView's own touch handling is skipped and the event is
		// reported as not consumed.
		if (!touchable) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}
}
