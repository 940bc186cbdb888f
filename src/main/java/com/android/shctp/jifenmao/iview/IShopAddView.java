/*
 * Callback for adding a shop, returning its ShopFullInfo with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ShopFullInfo;

public interface IShopAddView {
    public void AddShop(int status, String msg, ShopFullInfo shop);
}
