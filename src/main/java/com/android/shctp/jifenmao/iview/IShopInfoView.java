/*
 * Callback delivering one shop's ShopFullInfo with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ShopFullInfo;

public interface IShopInfoView {
    public void GetShopInfo(int status, String msg, ShopFullInfo shop);
}
