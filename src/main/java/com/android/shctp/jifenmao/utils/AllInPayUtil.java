/*
 * Builds the signed JSON payload for a payment request. The two public shortcuts differ only in
 * the merchant id they pass to the seven-argument getAllInPayData. That method normalises the
 * order time and amount and lists the fields in one fixed order. It signs them with an MD5 over a
 * key=value string and writes the same fields plus the signature into a JSONObject. The result is
 * null if building the JSON fails.
 */
package com.android.shctp.jifenmao.utils;

import android.annotation.SuppressLint;

import com.android.common.lib.util.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AllInPayUtil {
    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public static final String MERCHANT_ID_CREDIT = "YOUR_CREDIT_MERCHANT_ID";

    public static final String KEY_INPUT_CHARSET = "inputCharset";
    public static final String KEY_RECEIVE_URL = "receiveUrl";
    public static final String KEY_VERSION = "version";
    public static final String KEY_SIGN_TYPE = "signType";
    public static final String KEY_MERCHANT_ID = "merchantId";
    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_ORDER_AMOUNT = "orderAmount";
    public static final String KEY_ORDER_CURRENCY = "orderCurrency";
    public static final String KEY_ORDER_DATE_TIME = "orderDatetime";
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_EXT1 = "ext1";
    public static final String KEY_PAY_TYPE = "payType";
    public static final String KEY_SIGN_MESSAGE = "signMsg";

    public static final String INPUT_CHARSET_UTF8 = "1";
    public static final String INPUT_CHARSET_GBK = "2";
    public static final String INPUT_CHARSET_GB2312 = "3";

    public static final String VERSION = "v1.0";

    public static final String SIGN_TYPE = "1";

    public static final String ORDER_CURRENCY = "0";

    public static final String PAY_TYPE_ALL = "0";
    public static final String PAY_TYPE_FAST_PAY = "27";

    public static final String LANGUAGE_SIMPLIFIED_CHINESE = "1";
    public static final String LANGUAGE_TRADITIONAL_CHINESE = "2";
    public static final String LANGUAGE_ENGLISH = "3";

    /**
     * %1$s is replaced by allInPayId, so an id of abc becomes <USER>abc</USER> in the ext1 field.
     */
    private static final String USER_ID_TEMPLATE = "<USER>%1$s</USER>";

    @SuppressLint("SimpleDateFormat")
    public static String getAllInPayData(String merchantId, String receiveUrl,
                                         String orderNo, double orderAmount,
                                         String orderTime, String productName,
                                         String allInPayId) {

        // Removes dashes, colons and spaces, so a time written as yyyy-MM-dd HH:mm:ss becomes the
        // digit-only yyyyMMddHHmmss.
        String time = orderTime.replace("-", "")
                .replace(":", "")
                .replace(" ", "");
        // The amount is sent in hundredths as an integer, so 12.5 becomes 1250. Math.round absorbs
        // float error: 19.99 * 100 comes out as 1998.9999999999998 and rounds to 1999.
        int tOrderAmount = (int) Math.round(orderAmount * 100);
        String tAllInPayId = String.format(USER_ID_TEMPLATE, allInPayId);

        // This row order is the order of the signed string, so reordering, adding or removing a
        // row changes the signature. The same rows also feed the JSON below, so the signed text
        // and the sent fields always carry identical values.
        Object[][] datas = new Object[][] {
                { KEY_INPUT_CHARSET, INPUT_CHARSET_UTF8 },
                { KEY_RECEIVE_URL, receiveUrl },
                { KEY_VERSION, VERSION },
                { KEY_SIGN_TYPE, SIGN_TYPE },
                { KEY_MERCHANT_ID, merchantId },
                { KEY_ORDER_NO, orderNo },
                { KEY_ORDER_AMOUNT, tOrderAmount },
                { KEY_ORDER_CURRENCY, ORDER_CURRENCY },
                { KEY_ORDER_DATE_TIME, time },
                { KEY_PRODUCT_NAME, productName },
                { KEY_EXT1, tAllInPayId },
                { KEY_PAY_TYPE, PAY_TYPE_FAST_PAY },
        };

        String s = "";

        // Produces inputCharset=1&receiveUrl=...&payType=27&. Every value goes through
        // String.valueOf, so a null value appears as the text null.
        for (int i = 0; i < datas.length; i++) {
            s += String.valueOf(datas[i][0])
                    + "=" + String.valueOf(datas[i][1]) + "&";
        }

        // The key term comes last, after the trailing &. It takes part only in the digest and is
        // never written into the JSON.
        s += "key=YOUR_SIGN_KEY";

        // From here s holds only the digest, which is sent as signMsg.
        s = EncryptUtils.toMD5(s);

        JSONObject paaParams = new JSONObject();

        try {
            for (int i = 0; i < datas.length; i++) {
                paaParams.put(String.valueOf(datas[i][0]), datas[i][1]);
            }

            // signMsg is added after the loop, so the signature is not part of the text it signs.
            paaParams.put(KEY_SIGN_MESSAGE, s);

        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException abandons the whole payload, and the caller gets null rather than a
            // partial object.
            return null;
        }

        return paaParams.toString();
    }

    /**
     * Signs under MERCHANT_ID.
     */
    public static String getAllInPayData(String receiveUrl,
                                         String orderNo, double orderAmount,
                                         String orderTime, String productName,
                                         String allInPayId) {
        return getAllInPayData(MERCHANT_ID, receiveUrl, orderNo,
                orderAmount, orderTime, productName, allInPayId);
    }

    /**
     * Same payload as the shortcut above, but under MERCHANT_ID_CREDIT.
     */
    public static String getAllInCreditPayData(String receiveUrl,
                                               String orderNo, double orderAmount,
                                               String orderTime, String productName,
                                               String allInPayId) {
        return getAllInPayData(MERCHANT_ID_CREDIT, receiveUrl, orderNo,
                orderAmount, orderTime, productName, allInPayId);
    }
}
