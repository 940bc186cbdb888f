/*
 * Callback delivering a list of PushCount entries with status, message and PageInfo for paging.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.PushCount;

import java.util.List;

public interface IGetPushUnread {
    public void getUnreadPush(int status, String msg, List<PushCount> pushCount, PageInfo info);
}
