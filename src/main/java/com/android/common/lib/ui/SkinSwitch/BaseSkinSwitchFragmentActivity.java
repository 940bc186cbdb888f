/*
 * FragmentActivity base class that inflates its layout from the context returned by
 * getSkinContext, then binds controls through onRefreshSkin. onCreate keeps a fixed order: resolve
 * the context, inflate getLayout(), set it as content, then call switchSkin, so binding happens on
 * the installed view.
 */
package com.android.common.lib.ui.SkinSwitch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.common.lib.ui.activity.BaseFragmentActivity;

public abstract class BaseSkinSwitchFragmentActivity  extends BaseFragmentActivity implements
		ISkinSwitch {

	private Context ctx=null;
	private View contentView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取资源上下文
		ctx = getResContext();
		contentView = initView(ctx);  
		// Receives null when the context is null or getLayout() is 0.
		setContentView(contentView);
		/* 初始化控件 */
		switchSkin(ctx,contentView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void switchSkin(Context context, View contentView) {
		// Uses the ctx stored in onCreate rather than the context argument.
		onRefreshSkin(ctx, contentView);
	}
	
	public Context getResContext() {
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
			// A layout id of 0 means there is no layout, and the view stays null.
			if(layout!=0)
				contentView = View.inflate(context,layout,null);
		}
		return contentView;
	}
}
