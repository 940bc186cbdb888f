package com.android.common.lib.ui.SkinSwitch;

import android.content.Context;
import android.view.View;

/**
 * Contract for screens whose layout id and resources come from a skin package context.
 */
public interface ISkinSwitch {

	/**
	 * 获取布局id（皮肤包中的ID）
	 */
	public abstract int getLayout();

	/**
	 * 将视图内控件资源和皮肤包中的资源匹配
	 * @param context
	 * @param contentView
	 */
	public abstract void onRefreshSkin(Context context, View contentView);
	
	/** 
	 * @return 皮肤包上下文
	 */
	public abstract Context getSkinContext();

}
