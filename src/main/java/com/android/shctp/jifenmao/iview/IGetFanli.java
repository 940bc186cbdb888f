/*
 * Callback delivering a list of RebatePoints with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.RebatePoints;

import java.util.List;

public interface IGetFanli {
    public void fanli(int status, String msg, List<RebatePoints> points);
}
