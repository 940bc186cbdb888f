/*
 * Callbacks for fetching a Prize and exchanging one by score, the latter returning Points.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Prize;

public interface IPrizeView {
    public void getPrizeInfo(int status, String msg, Prize prize);

    public void exchangePrizeByScore(int status, String msg, Points points);
}
