/*
 * Callback for switching shops, returning the ShopFullInfo with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ShopFullInfo;

public interface IShopSwitchView {
    public void switchShop(int status, String msg, ShopFullInfo shopFullInfo);
}
