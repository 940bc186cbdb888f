package com.android.common.lib.ui.widget.photoview.gestures;

/**
 * 当手指在View上滑动时的回调处理。
 *
 */
public interface OnGestureListener {

    /**
     * 当手指捏合在View上操作时，根据缩放因子,中心点触发回调。
     * @param scaleFactor 缩放因子。
     * @param focusX 中心点位于X轴。
     * @param focusY 中心点位于Y轴。
     */
    public void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * 当手指按住在View上并滑动时，根据偏移的距离值触发回调。
     * @param dx 手指在X轴上距离位移。
     * @param dy 手指在Y轴上距离位移。
     */
    public void onDrag(float dx, float dy);

    /**
     * 当手指在View上快速滑动的释放时，根据滑动速度沿X轴和Y轴的分量触发回调。
     * @param startX 手指点击的X起点分量。
     * @param startY 手指点击的Y起点分量。
     * @param velocityX 手指点击X方向上滑动速度上的分量。
     * @param velocityY 手指点击Y方向上滑动速度上的分量。
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

}
