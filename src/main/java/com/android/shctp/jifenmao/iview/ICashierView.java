/*
 * Callbacks for cashier work: listing all cashiers, and adding, updating or deleting one, each
 * reported with a status code and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.UserSimpleInfo;

import java.util.List;

public interface ICashierView {
    public void getCashier(int status, String msg, List<UserSimpleInfo> cashier);

    public void addCashier(int status, String msg, UserSimpleInfo cashier);

    public void updataCashier(int status, String msg, UserSimpleInfo cashier);

    public void delCashier(int status, String msg, UserSimpleInfo cashier);

}
