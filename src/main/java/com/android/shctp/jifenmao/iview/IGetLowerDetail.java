/*
 * Callback delivering a list of LowerRechargeDetailPoints with status, message and the PageInfo
 * that describes the page.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.LowerRechargeDetailPoints;
import com.android.shctp.jifenmao.model.data.PageInfo;

import java.util.List;

public interface IGetLowerDetail {
    public void getLowerDetail(int status, String msg, List<LowerRechargeDetailPoints> lowerRechargeDetail, PageInfo info);
}
