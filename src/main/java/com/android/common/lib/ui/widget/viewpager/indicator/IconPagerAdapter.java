package com.android.common.lib.ui.widget.viewpager.indicator;

/**
 * Supplies an icon resource id for each page index, plus the page count.
 */
public interface IconPagerAdapter {
    /**
     * 获取当前页面适配器中指定索引页面元素图片
     *
     * @param index 页面适配器中指定索引
     * @return 当前页面索引对应的图片ID
     */
    int getIconResId(int index);

    /**
     * 获取当前页面适配器中页面数量
     *
     * @return 页面适配器中页面数量
     */
    int getCount();
}
