/*
 * Callback delivering one ShopAmount with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ShopAmount;

public interface IShopAmountView {
    public void getShopAccount(int status, String msg, ShopAmount shopAmount);
}
