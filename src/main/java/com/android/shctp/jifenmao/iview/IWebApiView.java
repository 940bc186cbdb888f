/*
 * Callbacks for fetching and updating a ReceiveAddress, each with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ReceiveAddress;

public interface IWebApiView {
    public void getReceiveAddress(int status, String msg, ReceiveAddress address);
    public void updataReceiveAddress(int status, String msg, ReceiveAddress address);
}
