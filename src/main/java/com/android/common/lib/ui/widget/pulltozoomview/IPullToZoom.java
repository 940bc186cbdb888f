package com.android.common.lib.ui.widget.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 通用拉伸图片
 *
 * @param <T> 内部的根View类型
 */
public interface IPullToZoom<T extends View> {

    /**
     * 处理xml布局方法
     *
     * @param handleStyledAttributes xml属性集合
     */
    void handleStyledAttributes(TypedArray handleStyledAttributes);

    /**
     * 返回头部
     *
     * @return 头部View
     */
    View getHeaderView();

    /**
     * 返回里面看的View
     *
     * @return 内部的根View
     */
    T getPullRootView();

    /**
     * 是否开启视差效果
     *
     * @return 是否开启视差效果
     */
    boolean isParallax();

    /**
     * 获取拉伸视图
     *
     * @return 拉伸视图
     */
    View getZoomView();

    /**
     * 是否隐藏头
     *
     * @return 是否隐藏头
     */
    boolean isHideHeader();

    /**
     * 获取是否使能拉伸
     *
     * @return 是否使能
     */
    boolean isPullToZoomEnabled();

    /**
     * 当前是否正在下拉
     *
     * @return 是否正在下拉
     */
    boolean isZooming();

}
