/*
 * Callback with a single boolean flag and no status code or message.
 */
package com.android.shctp.jifenmao.iview;

public interface IPointRefresh {
    /**
     * 积分是否已经刷新
     */
    public void refresh(boolean isRefreshed);
}
