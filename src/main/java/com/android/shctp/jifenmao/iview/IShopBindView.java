/*
 * Callback delivering the bound ShopAccount with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ShopAccount;

public interface IShopBindView {
    public void bindAccount(int status, String msg, ShopAccount account);
}
