/*
 * Callback delivering a page of ShopShortInfo. Unlike most list callbacks here, PageInfo comes
 * before the list.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.ShopShortInfo;

import java.util.List;

public interface IShopList {
    public void GetShopList(int status, String msg, PageInfo info, List<ShopShortInfo> shops);
}
