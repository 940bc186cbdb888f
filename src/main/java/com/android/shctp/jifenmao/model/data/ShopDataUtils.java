/*
 * Process-wide holder of the logged-in account's shop state: the current shop, its balance, bank
 * account, cashier list and all shops of the account, next to the UserFullInfo login record. Most
 * mutators update both the cached fields and the matching fields of that record, then write it
 * through SerializeFileUtils under the name logininfo, so the stored copy follows memory.
 * setGoldinfo must come before setShopAmount, updataShopAmount, setShopInfo and addMyShop, which
 * use goldinfo without a null check.
 */
package com.android.shctp.jifenmao.model.data;

import com.android.shctp.jifenmao.utils.SerializeFileUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前商户数据集合
 */
public class ShopDataUtils {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    public static ShopDataUtils instance;

    private ShopFullInfo shopInfo; //当前登录下的商户账号信息
    private UserFullInfo goldinfo; //当前登录下的用户账号信息
    private ShopAmount shopAmount; //当前登录下的商户余额
    private ShopAccount shopAccount;
    private List<UserSimpleInfo> cashiers; //当前登录下的商户账号的收银员列表
    private List<ShopFullInfo> myShops; //当前登录下的所有商户账号

    /**
     * Private so instances come only from getInstance; both lists start empty rather than null.
     */
    private ShopDataUtils() {
        myShops = new ArrayList<>();
        cashiers = new ArrayList<>();
    }

    /**
     * Checks instance outside and again inside the class lock, so concurrent first calls build one
     * object and later calls skip locking.
     */
    public static ShopDataUtils getInstance() {
        if (instance == null) {
            synchronized (ShopDataUtils.class) {
                if (instance == null) instance = new ShopDataUtils();
            }
        }
        return instance;
    }


    public void setGoldinfo(UserFullInfo goldinfo) {
        this.goldinfo = goldinfo;
    }


    public UserFullInfo getGoldinfo() {
        return goldinfo;
    }

    /**
     * 更新登录人等级
     */
    public void setGrade(int level) {
        // Does nothing without a login record; otherwise the title is rebuilt from the number,
        // e.g. level 3 gives V3, and the record is saved.
        if (goldinfo != null) {
            goldinfo.levelId = level;
            goldinfo.level_title = "V" + level;
            SerializeFileUtils.serializeObject(goldinfo, "logininfo");
        }
    }

    /**
     * 当前登录下的所有的收银员列表
     */
    public void setCashiers(List<UserSimpleInfo> cashiers) {
        // Keeps the caller's list itself and accepts null; addCashier recreates an empty list in
        // that case.
        this.cashiers = cashiers;
    }

    public List<UserSimpleInfo> getCashiers() {
        return this.cashiers;
    }


    /**
     * 当前登录下的所有的商户
     */
    public void setMyShops(List<ShopFullInfo> myShops) {
        // Null is ignored so the previous list stays; any non-null list, even an empty one,
        // replaces it.
        if (myShops != null) {
            this.myShops = myShops;
        }
    }

    public List<ShopFullInfo> getMyShops() {
        return this.myShops;
    }


    /**
     * 添加商户
     */
    public void addMyShop(ShopFullInfo item) {
        // After clear myShops is null, so a fresh list is made; assigning it to goldinfo.shops
        // makes the saved record include the new shop.
        if (myShops == null) myShops = new ArrayList<>();
        myShops.add(item);
        goldinfo.shops = myShops;
        SerializeFileUtils.serializeObject(goldinfo, "logininfo");
    }

    /**
     * 当前登录下的商户结算银行数据
     */
    public void setShopAccount(ShopAccount shopAccount) {
        this.shopAccount = shopAccount;
    }


    public ShopAccount getShopAccount() {
        return this.shopAccount;
    }

    /**
     * 设置当前登录下的商户余额
     */
    public void setShopAmount(ShopAmount shopAmount) {
        // Updates the cache and the login record but, unlike updataShopAmount, neither saves the
        // record nor stamps the refresh time.
        this.shopAmount = shopAmount;
        goldinfo.shopAmount = shopAmount;
    }


    /**
     * 更新当前登录下的商户余额
     */
    public void updataShopAmount(ShopAmount shopAmount) {
        // Stamps the shop refresh time first, then stores the balance in both places and saves the
        // login record.
        SharePreferenceUtils.getInstance().setShopRefleshTime(System.currentTimeMillis());
        this.shopAmount = shopAmount;
        goldinfo.shopAmount = shopAmount;
        SerializeFileUtils.serializeObject(goldinfo, "logininfo");
    }

    public ShopAmount getShopAmount() {
        return shopAmount;
    }


    /**
     * 设置当前登录下的商户信息 -- 主/子
     */
    public void setShopInfo(ShopFullInfo shopInfo) {
        // Only the shop id goes into the login record, as currentShop, and the record is not saved
        // here; shopInfo must be non-null.
        this.shopInfo = shopInfo;
        goldinfo.currentShop = shopInfo.id;
    }


    public ShopFullInfo getShopInfo() {
        return this.shopInfo;
    }

    /**
     * 清除当前登录的用户账号所有信息
     */
    public void clear() {
        // goldinfo stays; only shop-side data is dropped. Clearing the lists before nulling also
        // empties any list a caller still holds, and getMyShops and getCashiers return null until
        // set again.
        shopInfo = null;
        shopAmount = null;
        shopAccount = null;
        if (myShops != null) myShops.clear();
        myShops = null;
        if (cashiers != null) cashiers.clear();
        cashiers = null;
    }

    /**
     * 更新商户返回时的商户信息
     */
    public void updataShop(ShopFullInfo newShopInfo) {
        // Needs a current shopInfo. When the old shop has pictures they are copied to a new list
        // and put onto the new object, replacing whatever pictrues it brought; with none,
        // newShopInfo is taken as is.
        if (shopInfo.pictrues == null || shopInfo.pictrues.size() == 0) {
            shopInfo = newShopInfo;
        } else {
            List<ShopPicture> temp = new ArrayList<>();
            temp.addAll(shopInfo.pictrues);
            shopInfo = newShopInfo;
            shopInfo.pictrues = temp;
        }
        /**
         * 更新登录人商户列表主账号
         */
        if (goldinfo == null || goldinfo.shops == null || goldinfo.shops.size() <= 0)
            return;
        // Replaces the matching shop by id: it is removed and the new one appended, so its
        // position moves to the end; break stops the loop right after the list changes.
        for (int j = 0; j < goldinfo.shops.size(); j++) {
            ShopFullInfo s = goldinfo.shops.get(j);
            if (s.id == shopInfo.id) {
                goldinfo.shops.remove(j);
                goldinfo.shops.add(shopInfo);
                break;
            }
        }
        // Reached only when the login record has a non-empty shop list; the early return above
        // skips saving otherwise.
        SerializeFileUtils.serializeObject(goldinfo, "logininfo");

    }

    /**
     * 增加收银员
     */
    public void addCashier(UserSimpleInfo cashier) {
        // Recreates the list after clear; duplicates are not checked.
        if (cashiers == null) {
            cashiers = new ArrayList<>();
        }
        cashiers.add(cashier);
    }

    /**
     * 删除收银员
     */
    public void delCashier(UserSimpleInfo delcashier) {
        // Returns early for a null or empty list or a null argument.
        if (cashiers == null || cashiers.size() <= 0 || delcashier == null) return;
        for (UserSimpleInfo item : cashiers) {
            // A match needs the same id and equal nick; delcashier.nick must be non-null because
            // equals is called on it.
            if (delcashier.id == item.id && delcashier.nick.equals(item.nick)) {
                // Removal inside the for-each is followed at once by break, so the iterator never
                // advances past the change.
                cashiers.remove(item);
                break;
            }
        }

    }

    /**
     * 切换当前商户数据
     * 商户模式
     * 后台没有返回数据，为子商户，同时所有人位空人
     * 全部重新拼装清空数据
     */
    public void switchShop(ShopFullInfo shopInfo) {
        // The refresh time is stamped even when the call then returns early for a missing login
        // record.
        SharePreferenceUtils.getInstance().setShopRefleshTime(System.currentTimeMillis());
        if (goldinfo == null) return;

        // Switching always forces loginType to 2; updataLoginType can set other values.
        goldinfo.loginType = 2;
        this.shopInfo = shopInfo;

        // The balance comes from the shop object itself, the bank account is dropped until set
        // again, and the cashier list restarts empty.
        shopAmount = shopInfo.amount;
        shopAccount = null;
        cashiers = new ArrayList<>();
        goldinfo.currentShop = shopInfo.id;
        goldinfo.shopAmount = shopInfo.amount;
        // myShops now shares the list held by goldinfo.shops, so the replacement below is seen
        // through both.
        myShops = goldinfo.shops;
        if (goldinfo.shops != null) {
            for (int i = 0; i < goldinfo.shops.size(); i++) {
                ShopFullInfo s = goldinfo.shops.get(i);
                // Same remove-and-append by id as updataShop; when no id matches, the new shop is
                // not added to the list.
                if (s.id == shopInfo.id) {
                    goldinfo.shops.remove(i);
                    goldinfo.shops.add(shopInfo);
                    break;
                }
            }
        }
        SerializeFileUtils.serializeObject(goldinfo, "logininfo");

    }

    /**
     * 添加商户图片
     */
    public void addShopPhoto(ShopPicture item) {
        // Needs a current shop; the picture is added to the cached shopInfo even if the login
        // record is missing and nothing is saved.
        if (shopInfo == null || item == null) return;
        if (shopInfo.pictrues == null) {
            shopInfo.pictrues = new ArrayList<>();
        }
        shopInfo.pictrues.add(item);

        if (goldinfo == null || goldinfo.shops == null) return;
        for (int i = 0; i < goldinfo.shops.size(); i++) {
            ShopFullInfo s = goldinfo.shops.get(i);
            // shopInfo is re-appended even when s is that same object, so remove then add moves it
            // to the end.
            if (s.id == shopInfo.id) {
                goldinfo.shops.remove(i);
                goldinfo.shops.add(shopInfo);
                break;
            }
        }

        // 更新序列化重点数据
        SerializeFileUtils.serializeObject(goldinfo, "logininfo");
    }

    /**
     * 删除商户图片
     */
    public void delShopPhoto(ShopPicture item) {
        if (shopInfo == null || shopInfo.pictrues == null || item == null) return;
        // Matches by picture id only; removing inside the for-each works here because break
        // follows immediately.
        for (ShopPicture t : shopInfo.pictrues) {
            if (t.id == item.id) {
                shopInfo.pictrues.remove(t);
                break;
            }
        }
        // Without a login record or shop list, the picture leaves the cache but nothing is saved.
        if (goldinfo == null || goldinfo.shops == null) return;
        for (int i = 0; i < goldinfo.shops.size(); i++) {
            ShopFullInfo s = goldinfo.shops.get(i);
            if (s.id == shopInfo.id) {
                goldinfo.shops.remove(i);
                goldinfo.shops.add(shopInfo);
                break;
            }
        }

        SerializeFileUtils.serializeObject(goldinfo, "logininfo");
    }


    /**
     * 切换登录数据
     */
    public void updataLoginType(int type) {
        // Stores any type value without checking it, then saves the record.
        if (goldinfo == null) return;
        goldinfo.loginType = type;

        SerializeFileUtils.serializeObject(goldinfo, "logininfo");
    }


    /**
     * 设置商户积分账户数据
     */
    public void setUserPoints(Points data) {
        // Ignored without a login record; otherwise the points replace goldinfo.points and the
        // record is saved.
        if (goldinfo == null) return;
        goldinfo.points = data;
        SerializeFileUtils.serializeObject(goldinfo, "logininfo");
    }
}
