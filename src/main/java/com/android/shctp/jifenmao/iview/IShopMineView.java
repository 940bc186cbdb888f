/*
 * Callbacks for switching shops and fetching settlement account info, with the same signatures as
 * in IShopManagerView.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;

public interface IShopMineView {
    public void switchShop(int status, String msg, ShopFullInfo shopFullInfo);

    public void getSettleAccountInfo(int status, String msg, ShopAccount shopAccount);

}
