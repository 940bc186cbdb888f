/*
 * Callback delivering a list of Settlement records, with PageInfo passed before the list.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.Settlement;

import java.util.List;

public interface IShopSettleListView {
    public void getSettleList(int status, String msg, PageInfo pageInfo, List<Settlement> settlement);
}
