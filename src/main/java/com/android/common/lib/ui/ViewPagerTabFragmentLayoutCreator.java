/*
 * Supplies the layout resource and the view ids of the pager and tab bar that a tab pager fragment
 * inflates and looks up.
 */
package com.android.common.lib.ui;

public interface ViewPagerTabFragmentLayoutCreator {
	/**
	 * 用于生成显示Fragment的布局文件
	 */
	int getLayout();
	/**
	 * 获取ViewPager的Id
	 */
	int getViewPagerId();
	/**
	 * 获取横向Tab的Id
	 */
	int getTabListBarId();
}
