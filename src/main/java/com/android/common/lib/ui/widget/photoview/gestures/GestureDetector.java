package com.android.common.lib.ui.widget.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势的拖放实现。
 *
 */
public interface GestureDetector {
    /**
     * 返回缩放对象状态。
     *
     * @return true 正在缩放, 否则为 false
     */
    public boolean isScaling();

    /**
     * 返回拖动对象状态。
     *
     * @return true 正在拖动, 否则为 false
     */
    public boolean isDragging();

    /**
     * 将触摸事件对象传送到手势检测器中以进行处理
     *
     * @param ev (运动事件).
     *
     * @return true 表示该事件已成功处理，否则返回 false
     */
    public boolean onTouchEvent(MotionEvent ev);

    /**
     * 设置当手指在 View 上滑动时的回调处理。
     *
     * @param onGestureListener OnGestureListener回调接口。
     */
    public void setOnGestureListener(OnGestureListener onGestureListener);
}
