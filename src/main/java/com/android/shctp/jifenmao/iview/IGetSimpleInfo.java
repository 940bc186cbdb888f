/*
 * Callback delivering one UserSimpleInfo with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

public interface IGetSimpleInfo {
    public void getInfo(int status, String msg, UserSimpleInfo simpleInfo);
}
