/*
 * Two-axis scrolling container for at most one child, which is placed at its own layout x/y offset
 * and measured without a size limit so it can be larger than the viewport. Touches go first to an
 * intercept gesture detector, which lets taps reach the child and takes the stream once a scroll
 * or fling is seen. A second detector then drags the content by finger deltas, clamped to the
 * scroll range plus an over-scroll margin, or starts a fling on the shared scroller that
 * computeScroll advances frame by frame. On release outside the range, a delayed check springs the
 * content back into range once scrolling has paused.
 */
package com.android.common.lib.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.android.common.lib.R;

public class FreedomScrollView extends ViewGroup {
    private static final String TAG = "FreedomScrollView";

    /**
     * Decides whether to take the touch stream from the child; its result is what
     * onInterceptTouchEvent returns.
     */
    private GestureDetectorCompat gdIntercept;
    /**
     * True between a down or move and the following up or cancel; the spring-back runnable does
     * nothing while it is set.
     */
    private boolean onTouch;
    private GestureDetectorCompat gdTouch;

    /**
     * Shared by flings and smoothScrollBy, advanced in computeScroll, and stopped by the intercept
     * detector's onDown when a new touch starts.
     */
    private ScrollerCompat mScroller;
    /**
     * Last finger position, set on down by the intercept detector and advanced on each drag step,
     * so drag deltas are measured from these rather than from the detector's distance arguments.
     */
    private float mLastX;
    private float mLastY;

    private Interpolator interpolator;

    /**
     * Allowed scroll offsets, written by initScrollRange on each layout; the minimums are always
     * 0.
     */
    private int minX, maxX;
    private int minY, maxY;

    private boolean overScrollable = true;

    /**
     * Extra distance past each edge allowed while dragging and flinging; a quarter of the view
     * width, and the same width-based value is used vertically.
     */
    private int maxOverScroll;

    /**
     * Milliseconds before the spring-back check runs; scrollChangedTime is when the offset last
     * changed.
     */
    private long springbackCheckDelay = 100;
    private long scrollChangedTime;

    public FreedomScrollView(Context context) {
        super(context);
        init();
    }

    public FreedomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FreedomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("NewApi")
    public FreedomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Shared by all constructors; the one-child check only prints a stack trace because the
     * exception is caught right away.
     */
    private void init() {
        setScrollContainer(true);

        int childCount = getChildCount();
        if (1 < childCount) {
            try {
                throw new Exception("It can only accept 1 child.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning true from this detector makes the view intercept; onDown returns false so the
        // down still reaches the child, and only onScroll or onFling turns interception on.
        gdIntercept = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            private boolean isScroll = false;

            @Override
            public boolean onDown(MotionEvent e) {
                isScroll = false;
                if (!mScroller.isFinished()) mScroller.abortAnimation();

                // For ACTION_DOWN the masked pointer-index bits are zero, so the first pointer's
                // position is read.
                mLastX = MotionEventCompat.getX(e, e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK);
                mLastY = MotionEventCompat.getY(e, e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK);

                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                isScroll = true;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                isScroll = true;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A plain tap leaves isScroll false, so the tap is not intercepted and the child
                // can handle it.
                return isScroll;
            }
        });
        gdIntercept.setIsLongpressEnabled(false);

        // onDown returns true so this view keeps receiving the rest of the gesture after it
        // intercepts.
        gdTouch = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float x = MotionEventCompat.getX(e2, e2.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK);
                float y = MotionEventCompat.getY(e2, e2.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK);
                // Example: mLastX 100 and the finger now at 130 gives changeX 30, so newX is
                // scrollX minus 30 and the content follows the finger to the right.
                int changeX = Math.round(x - mLastX);
                int changeY = Math.round(y - mLastY);
                mLastX = x;
                mLastY = y;
                int newX = getScrollX() - changeX;
                int newY = getScrollY() - changeY;

                // clamp to the scroll range widened by the over-scroll margin
                if (newX < minX - maxOverScroll) {
                    newX = minX - maxOverScroll;
                } else if (newX > maxX + maxOverScroll) {
                    newX = maxX + maxOverScroll;
                }

                // Example: with maxY 800 and a margin of 270, a drag can take the offset no
                // further than -270 or 1070.
                if (newY < minY - maxOverScroll) {
                    newY = minY - maxOverScroll;
                } else if (newY > maxY + maxOverScroll) {
                    newY = maxY + maxOverScroll;
                }

                scrollTo(newX, newY);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(TAG, "flying");
                // Velocities are negated because the scroll offset moves opposite to the finger;
                // the over-fling distance is the margin only when over-scrolling is enabled, and
                // invalidate starts the computeScroll loop.
                mScroller.fling(getScrollX(), getScrollY(),
                        Math.round(-velocityX), Math.round(-velocityY),
                        minX, maxX, minY, maxY,
                        (overScrollable ? maxOverScroll : 0), (overScrollable ? maxOverScroll : 0));
                invalidate();
                return true;
            }
        });
        gdTouch.setIsLongpressEnabled(false);

        interpolator = new DecelerateInterpolator();
        mScroller = ScrollerCompat.create(getContext(), interpolator);
    }

    public static interface OnScrollChangeListener {
        void onScrollChange(int lScroll, int tScroll, int lOld, int tOld);
    }

    private OnScrollChangeListener lScroll;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Stamped on every offset change, including each fling and spring-back frame, so the
        // delayed check can tell whether motion has stopped.
        scrollChangedTime = System.currentTimeMillis();
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != lScroll) {
            lScroll.onScrollChange(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gdIntercept.onTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the drag detector first, whatever the touch state update below does.
        boolean ret = gdTouch.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            onTouch = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            onTouch = false;

            int x = getScrollX();
            int y = getScrollY();

            // A spring-back is scheduled only when the release leaves the offset outside the range
            // on either axis.
            if (x < minX || x > maxX || y < minY || y > maxY) {
                // spring back into range once scrolling has settled
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        long now = System.currentTimeMillis();
                        // With the 100 ms delay, the runnable acts only if no touch is active and
                        // the offset has not changed for more than 50 ms; otherwise it returns and
                        // is not posted again.
                        if (!onTouch && now - scrollChangedTime > springbackCheckDelay / 2) {
                            int x = getScrollX();
                            int y = getScrollY();
                            if (x < minX || x > maxX || y < minY || y > maxY) {
                                // Example: x -120 and y 900 with maxX 0 and maxY 800 snaps back
                                // through smoothScrollTo(0, 800).
                                if (x < minX) {
                                    x = minX;
                                } else if (x > maxX) {
                                    x = maxX;
                                }

                                if (y < minY) {
                                    y = minY;
                                } else if (y > maxY) {
                                    y = maxY;
                                }

                                smoothScrollTo(x, y);
                            }
                        }
                    }
                };

                postDelayed(run, springbackCheckDelay);
            }
        }

        return ret;
    }

    @Override
    public void addView(View child) {
        // Once a child is present, further children are dropped and only a stack trace is printed;
        // the other addView overloads behave the same.
        int childCount = getChildCount();
        if (1 == childCount) {
            try {
                throw new Exception("It can only accept 1 child.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int childCount = getChildCount();
        if (1 == childCount) {
            try {
                throw new Exception("It can only accept 1 child.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else super.addView(child, index, params);
    }

    @Override
    public void addView(View child, int index) {
        int childCount = getChildCount();
        if (1 == childCount) {
            try {
                throw new Exception("It can only accept 1 child.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else super.addView(child, index);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Margin from the current width, e.g. a width of 1080 gives 270; when over-scrolling is
        // disabled the existing value is kept.
        if (overScrollable) maxOverScroll = (r - l) / 4;

        if (0 < getChildCount()) {
            View child = getChildAt(0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The listener is called on every layout with 0,0 as the new position and the child's
            // offset as the old one.
            if (null != lScroll) lScroll.onScrollChange(0, 0, lp.x, lp.y);
            // The child sits at its layout offset at its measured size; padding is not applied
            // here.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());

            // The range must be recomputed here because it depends on both the viewport and the
            // child's measured size.
            initScrollRange(r - l, b - t, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default children wrap their content and start at offset 0,0.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are copied from the given params; x and y start at 0.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();

        int childMeasureWidth = 0;
        int childMeasureHeight = 0;
        int childX = 0;
        int childY = 0;

        if (0 < getChildCount()) {
            View child = getChildAt(0);
            // The child is measured without a size limit so it may exceed the viewport.
            measureChild(child, MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED));
            childMeasureWidth = child.getMeasuredWidth();
            childMeasureHeight = child.getMeasuredHeight();

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Guards the offset read; without params the child is treated as sitting at 0,0.
            if (null != lp) {
                childX = lp.x;
                childY = lp.y;
            }
        }

        if (MeasureSpec.EXACTLY == widthMode) {
            width = widthSize;
        } else if (MeasureSpec.AT_MOST == widthMode) {
            width = widthSize;
        } else {
            width = childX + childMeasureWidth + paddingWidth;
        }

        if (MeasureSpec.EXACTLY == heightMode) {
            height = heightSize;
        } else if (MeasureSpec.AT_MOST == heightMode) {
            height = heightSize;
        } else {
            height = childY + childMeasureHeight + paddingHeight;
        }

        setMeasuredDimension(width, height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x, y;

        /**
         * Reads android:layout_x and android:layout_y as pixel offsets, defaulting to 0.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FreedomScrollView);
            if (null != a) {
                x = a.getDimensionPixelOffset(R.styleable.FreedomScrollView_android_layout_x, 0);
                y = a.getDimensionPixelOffset(R.styleable.FreedomScrollView_android_layout_y, 0);
            }

            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // The source's x and y are not copied, so both keep Java's default of 0.
            super(source);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            x = 0;
            y = 0;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            super.setBaseAttributes(a, widthAttr, heightAttr);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        lScroll = l;
    }

    /**
     * Recomputes the margin right away from the current width, which is 0 before the first layout.
     */
    public void setOverScrollable(boolean overScrollable) {
        this.overScrollable = overScrollable;

        maxOverScroll = overScrollable ? getWidth() / 4 : 0;
    }

    /**
     * Example: a 1080-wide viewport with a 1500-wide child gives dw -420 and maxX 420; an 800-wide
     * child gives dw 280 and maxX 0, so that axis can only move within the over-scroll margin.
     */
    private void initScrollRange(int w, int h, int childW, int childH) {
        int dw = w - childW;
        int dh = h - childH;

        if (0 < dw) {
            minX = 0;
            maxX = 0;
        } else {
            minX = 0;
            maxX = -dw;
        }

        if (0 < dh) {
            minY = 0;
            maxY = 0;
        } else {
            minY = 0;
            maxY = -dh;
        }
    }

    /**
     * Turns an absolute target into a delta from the current offset for smoothScrollBy.
     */
    public void smoothScrollTo(int toX, int toY) {
        int dx = toX - getScrollX();
        int dy = toY - getScrollY();
        smoothScrollBy(dx, dy);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Uses the scroller's default duration; the invalidate is what makes computeScroll run and
        // apply each step.
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy);
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, each frame applies its current position and asks for
        // another frame; once it finishes, the offset stays where it ended.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }
}
