/*
 * Callback delivering a list of Double values with status and message.
 */
package com.android.shctp.jifenmao.iview;

import java.util.List;

public interface IScoreRebateList {
    public void getScoreRebateList(int status, String msg, List<Double> scoreRebateLists);
}
