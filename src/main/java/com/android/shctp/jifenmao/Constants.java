/*
 * Builds the share and QR-code URLs from Protocol.BASE_URL; callers append the ids.
 */
package com.android.shctp.jifenmao;

import com.android.shctp.jifenmao.model.Protocol;

import java.util.regex.Pattern;

public class Constants {
    /** 用户分享/个人二维码链接，后接用户id */
    public static final String CUSTOMER_SHARE_URL = Protocol.BASE_URL + "/share/register?user_id=";
    /** 商户二维码链接，后接商户id */
    public static final String SHOP_SHARE_URL = Protocol.BASE_URL + "/share/shop?shop_id=";
    /** 分享说明页 */
    public static final String SHARE_CONTENT_URL = Protocol.BASE_URL + "/share/content";
    /** 扫到的商户二维码：SHOP_SHARE_URL 后接数字商户id */
    public static final String QRCODE_URL_MATHER = Pattern.quote(SHOP_SHARE_URL) + "\\d+";
}
