/*
 * Result of generating a payment QR code, mapped by Gson, which can recompute its own sign field
 * from its other fields through buildSign.
 */
package com.android.shctp.jifenmao.model.data;

import com.android.common.lib.util.StringUtils;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 生成二维码返回结果
 */
public class SaleAmountQRCode {

    @SerializedName("expires_in")
    public long expiresIn;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("client_id")
    public long clientId;

    @SerializedName("shop_title")
    public String shopName;

    @SerializedName("amount")
    public double amount;

    @SerializedName("unavailable_amount")
    public double notFavourableAmount;

    @SerializedName("small_pic")
    public String shopSmallImage;

    @SerializedName("sign")
    public String sign;

    public void buildSign() {
        // Passes key/value pairs in alphabetical key order to ApiUtil.sign, with both doubles
        // formatted by StringUtils.getMinString; the sign covers every other field, so call this
        // only after all of them are set.
        sign = ApiUtil.sign("amount", StringUtils.getMinString(amount), "client_id", String.valueOf(clientId), "expires_in", String.valueOf(expiresIn), "order_id", orderId, "shop_title", shopName, "small_pic", shopSmallImage, "unavailable_amount", StringUtils.getMinString(notFavourableAmount));

    }
}
