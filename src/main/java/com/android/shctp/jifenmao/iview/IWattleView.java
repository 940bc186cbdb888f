/*
 * Callback for exchanging score for cash, returning Points with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.Points;

public interface IWattleView {
    public void exchangeCashByScore(int status, String msg, Points points);
}
