/*
 * Login result callback carrying status, message and the returned UserFullInfo.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.UserFullInfo;

public interface ILoginView {
    public void Login(int status, String msg, UserFullInfo userFullInfo);
}
