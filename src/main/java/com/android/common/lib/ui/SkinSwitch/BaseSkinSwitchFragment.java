/*
 * Fragment base class that inflates its view from the skin context and lets the subclass bind
 * controls in onRefreshSkin before the view is returned to the framework.
 */
package com.android.common.lib.ui.SkinSwitch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.lib.ui.fragment.BaseFragment;

public abstract class BaseSkinSwitchFragment extends BaseFragment 
										implements ISkinSwitch {

	private View contentView=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Context ctx = getResContext();
		contentView = initView(ctx);
		// Runs even when initView returned null, so onRefreshSkin receives null when there is no
		// context or the layout is 0.
		onRefreshSkin(ctx, contentView);
		// When nothing was inflated, the superclass's onCreateView supplies the view instead.
		return (contentView!=null?contentView:super.onCreateView(inflater, container,
				savedInstanceState));
	}
	
	/**
	 * 获取资源上下文
	 */
	public Context getResContext(){
		return getSkinContext();
	}

	/**
	 * 初始化UI，从给定上下文加载布局
	 * @param context 用于加载布局文件的上下文
	 * @return 加载的布局；上下文为空或布局为0时返回null
	 */
	protected View initView(Context context) {
		View contentView=null;
		if(context!=null){
			int layout = getLayout();
			// A layout id of 0 means there is no layout, and null is returned.
			if(layout!=0)
				contentView = View.inflate(context,layout,null);
		}
		return contentView;
	}
}
