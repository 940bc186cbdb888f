/*
 * Activity base class that inflates its layout from the context returned by getSkinContext, then
 * lets the subclass bind controls in onRefreshSkin. onCreate keeps a fixed order: resolve the
 * resource context, inflate getLayout() from it, set it as content, then call switchSkin, so
 * onRefreshSkin receives the view that was just installed.
 */
package com.android.common.lib.ui.SkinSwitch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.common.lib.ui.activity.BaseActivity;

/**
 * 支持皮肤切换的 Activity：<br>
 *  布局从 {@link #getResContext()} 返回的上下文中加载，<br>
 *  加载后调用 {@link #onRefreshSkin(Context, View)} 初始化控件<br>
 */
public abstract class BaseSkinSwitchActivity extends BaseActivity 
								implements ISkinSwitch {

	private Context ctx=null;
	private View contentView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取资源上下文
		ctx = getResContext();
		contentView = initView(ctx);  
		// If the context is null or getLayout() is 0, initView returns null and that null is what
		// gets passed here.
		setContentView(contentView);
		/* 初始化控件 */
		switchSkin(ctx,contentView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void switchSkin(Context context, View contentView) {
		// Uses the ctx stored in onCreate, not the context argument, so callers cannot switch to
		// another context through this method.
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
