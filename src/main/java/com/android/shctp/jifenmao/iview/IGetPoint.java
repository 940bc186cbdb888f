/*
 * Callback delivering a single Points result with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.Points;

public interface IGetPoint {
    public void Getpoint(int status, String msg, Points points);
}
