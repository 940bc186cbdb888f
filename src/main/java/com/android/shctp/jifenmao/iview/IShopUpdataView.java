/*
 * Callback for updating shop info, returning ShopFullInfo with status and message.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.ShopFullInfo;

public interface IShopUpdataView {
    public void updataShopInfo(int status, String msg, ShopFullInfo shopFullInfo);
}
