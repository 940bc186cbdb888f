/*
 * Callbacks for code sending and password change, each carrying status and message.
 */
package com.android.shctp.jifenmao.iview;

public interface IPasswdView {

    public void sendCode(int status, String msg);

    public void changePasswd(int status, String msg);
}
