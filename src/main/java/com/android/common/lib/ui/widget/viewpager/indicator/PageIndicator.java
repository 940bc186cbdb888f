package com.android.common.lib.ui.widget.viewpager.indicator;

import android.support.v4.view.ViewPager;

/**
 * Indicator bound to a ViewPager. As an OnPageChangeListener it receives the pager's scroll and
 * selection events once attached through setViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    
    /**
     * 获取索引数量
     * @return
     *  索引数量
     */
    public int getIndicatorItemCount();
    /**
     * 获取页面可以循环滚动的索引值。
     * @param curPosition 当前页面位置
     * @param realItemCount 页面数量
     * @return
     *  返回页面可以循环滚动的索引值
     */
    public int getOptimumRealPosition( int curPosition, int realItemCount );
    
    /**
     * 获取页面索引
     * @param realPosition
     *  可以翻页位置
     * @return
     *  返回页面索引
     */
    public int getIndicatorPosition( int realPosition );
    
	/**
	 * 通知数据集发生变化。
	 */
	public void notifyDataSetChanged();
	
	/**
	 * 绑定ViewPager到指定Indicator对象上
	 * @param view ViewPager对象
	 */
	public void setViewPager(ViewPager view);

	/**
	 * 绑定ViewPager到指定Indicator对象上
	 * @param view ViewPager对象
	 * @param initialPosition 初始化位置
	 */
	public void setViewPager( ViewPager view, int initialPosition );
	
	/**
	 * 激活指定位置项
	 * @param item 激活位置位置索引
	 */
	public void setCurrentItem( int item );

	/**
	 * 设置ViewPager的页面位置通知事件
	 * @param listener 监听事件
	 */
	public void setOnPageChangeListener( ViewPager.OnPageChangeListener listener );
	
}
