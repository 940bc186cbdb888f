package com.android.common.lib.ui.widget.adapter;

public interface DataRefreshable<T> {

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	 public void setData(T data);
	
	/**
	 * 刷新数据并立即刷新界面
	 * 
	 * @param data
	 *            新的数据
	 */
	public void refresh(T data);
	
}
