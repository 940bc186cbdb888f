/*
 * Callback delivering a list of MoneyDetailPoints with status, message and PageInfo for paging.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.MoneyDetailPoints;
import com.android.shctp.jifenmao.model.data.PageInfo;

import java.util.List;

public interface IGetMoneyDetail {
    public void getMoneyDetail(int status, String msg, List<MoneyDetailPoints> detail, PageInfo info);
}
