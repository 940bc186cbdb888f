/*
 * Logout result callback carrying only a status code and message.
 */
package com.android.shctp.jifenmao.iview;

public interface ILogoutView {
    public void Logout(int status,String msg);
}
