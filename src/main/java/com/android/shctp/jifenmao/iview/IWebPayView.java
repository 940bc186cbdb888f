/*
 * Callback delivering payment parameters as one plain result string.
 */
package com.android.shctp.jifenmao.iview;

public interface IWebPayView {
    public void getPayParams(int status, String msg, String result);
}
