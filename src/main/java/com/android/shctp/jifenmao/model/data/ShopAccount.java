/*
 * Settlement bank account of a shop, mapped by Gson: card number and holder name, bank and branch,
 * a business licence image and the creation time; id and bank use their own names as JSON keys.
 */
package com.android.shctp.jifenmao.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * 商户结算账号
 */
public class ShopAccount {
    public long id;

    @SerializedName("shop_id")
    public long shopId;

    @SerializedName("card_no")
    public String cardNo;


    @SerializedName("card_name")
    public String cardUser;


    /**
     * 开户银行
     */
    public String bank;


    /**
     * 开户银行支行
     */
    @SerializedName("branch")
    public String bankBranch;

    /**
     * 营业执照
     */
    @SerializedName("business_licence_pic")
    public String businessLicenceImage;

    /**
     * 创建时间
     */
    @SerializedName("add_time")
    public String createTime;
}
