/*
 * Callbacks for code sending and two registration kinds; ShoperRegisterDialogFragment implements
 * them.
 */
package com.android.shctp.jifenmao.iview;

public interface IRegisterView {

    public void sendCode(int status, String msg);

    public void registerShoper(int status, String msg);

    public void registerCustomer(int status, String msg);
}
