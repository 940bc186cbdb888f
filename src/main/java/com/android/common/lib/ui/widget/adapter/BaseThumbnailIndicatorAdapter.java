/*
 * Declares a BaseAdapter whose subclasses show either a position or a given view as selected or
 * unselected.
 */
package com.android.common.lib.ui.widget.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class BaseThumbnailIndicatorAdapter extends BaseAdapter{

	/**
	 * 让指定位置的View显示为选中状态
	 * 
	 * @param position
	 *            指定位置
	 */
	public abstract void select(int position);

	/**
	 * 让指定的View显示为选中状态
	 */
	public abstract void selectView(View convertView);

	/**
	 * 让指定的View显示为未选中状态
	 */
	public abstract void deselectView(View convertView);
}
