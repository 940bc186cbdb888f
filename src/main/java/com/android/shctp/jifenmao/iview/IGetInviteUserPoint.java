/*
 * Callback delivering RecommendUserPoints wrapped in RecommeData, plus PageInfo for paging and a
 * status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.RecommeData;
import com.android.shctp.jifenmao.model.data.RecommendUserPoints;

public interface IGetInviteUserPoint {
    public void getPoint(int status, String msg, RecommeData<RecommendUserPoints> points, PageInfo pageInfo);
}
