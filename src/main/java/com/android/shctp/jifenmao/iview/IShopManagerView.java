/*
 * Combined shop management callbacks: listing, switching, adding, updating and fetching shops,
 * plus settlement account, categories, amount and account binding. Each method repeats a signature
 * from a smaller interface here, such as IShopSwitchView, IShopAddView or IShopBindView. It does
 * not extend those interfaces, though, so an implementor of this one cannot be passed where one of
 * the smaller types is required.
 */
package com.android.shctp.jifenmao.iview;

import com.android.shctp.jifenmao.model.data.Category;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopShortInfo;

import java.util.List;

public interface IShopManagerView {
    public void GetShopList(int status, String msg, PageInfo pageInfo, List<ShopShortInfo> shop);

    public void switchShop(int status, String msg, ShopFullInfo shopFullInfo);

    public void AddShop(int status, String msg, ShopFullInfo shopFullInfo);

    public void updataShopInfo(int status, String msg, ShopFullInfo shopFullInfo);

    public void GetShopInfo(int status, String msg, ShopFullInfo shopFullInfo);

    public void getSettleAccountInfo(int status, String msg, ShopAccount shopAccount);

    public void getShopCategories(int status, String msg, List<Category> categories);

    public void getShopAccount(int status, String msg, ShopAmount shopAmount);

    public void bindAccount(int status, String msg, ShopAccount shopAccount);

}
