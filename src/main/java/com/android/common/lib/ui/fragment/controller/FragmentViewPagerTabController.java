package com.android.common.lib.ui.fragment.controller;

import com.android.common.lib.ui.fragment.FragmentViewPagerTabFragment;
import com.android.common.lib.ui.fragment.TabFragmentAdapter;
import com.android.common.lib.ui.widget.TabListBar;

/**
 * FragmentViewPagerTab 适配器
 */
public abstract class FragmentViewPagerTabController  implements
		TabListBar.OnSelectedTabChangedListener,
		TabListBar.OnTabClickListener {
	
	private FragmentViewPagerTabFragment f = null ;

	/**
	 * 绑定指定的 FragmentViewPagerTab
	 * @param f
	 */
	public void bindFragment(FragmentViewPagerTabFragment f){
		// The field is assigned first because the calls below, and initFragmentViewPagerTab, all
		// go through it.
		this.f = f  ;
		
		this.f.setTabFragmentAdapter(getTabFragmentAdapter());
		this.f.setOnSelectedTabChangedListener(this);
		this.f.setOnTabClickListener(this);
		
		// 设置 ViewPager 的滚动状态
		this.f.setViewPagerScrollable(canScrollable());
		
		// 初始化 FragmentViewPagerTab
		initFragmentViewPagerTab(this.f);
	}
	
	/**
	 * 解绑 FragmentViewPagerTab
	 */
	public void  unbindFragment(){
		f.setTabFragmentAdapter(null);
		f.setOnSelectedTabChangedListener(null);
		f.setOnTabClickListener(null);
		f = null  ;
	}
	
	/**
	 * 设置当前选中的 page 索引
	 * @param index
	 */
	public void  setCurrentPage(int index){
		// Call this and notifyDataSetChanged only while bound; after unbindFragment the field is
		// null.
		f.setCurrentPage(index) ;
	}
	
	/**
	 * 刷新显示
	 */
	protected void  notifyDataSetChanged(){
		f.notifyDataSetChanged() ;
	}
	
	/**
	 * 是否可以滚动，也就是是否可以看到更多的 Page
	 * @return
	 */
	public abstract boolean canScrollable() ;
	
	/**
	 * 绑定 FragmentViewPagerTab 时触发的初始化回调
	 * @param f
	 */
	protected abstract void  initFragmentViewPagerTab(FragmentViewPagerTabFragment f);
	
	/**
	 * 获取 TabFragmentAdapter 对象
	 * @return
	 */
	public abstract TabFragmentAdapter getTabFragmentAdapter() ;
	
}
