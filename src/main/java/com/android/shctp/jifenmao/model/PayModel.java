/*
 * Asks the server for payment and recharge charge data, and settles orders with points or stored
 * balance, through Retrofit calls on the shared default adapter from Protocol. getCharge and
 * getRechargeCharge wrap the caller's callback in an adapter that turns the returned JsonObject
 * into its JSON text, so callers receive a String. The other methods hand the caller's callback
 * straight to Retrofit. The recharge and balance-payment calls sign their form fields with
 * ApiUtil.sign and send exactly the strings they signed. After a payment, updateOrderStatus or
 * updateRechargeOrderStatus fetches the order's current state from the server.
 */
package com.android.shctp.jifenmao.model;

import com.android.common.lib.util.StringUtils;
import com.android.shctp.jifenmao.model.data.BaseData;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.RechargeOrder;
import com.android.shctp.jifenmao.model.data.Result;
import com.google.gson.JsonObject;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class PayModel {
    /** 通联支付 */
    public static final String PAY_TYPE_ALL_IN_PAY = "allinpay";
    /** 微信支付 */
    public static final String PAY_TYPE_WEIXIN = "wx";

    /**
     * Created once per PayModel from the shared default adapter, so every call here goes to
     * BASE_URL.
     */
    private PayService service = Protocol.getDefaultRestAdapter().create(PayService.class); ;

    /**
     * 通过支付通道获取支付请求 data
     *
     * @param orderId
     * @param channel
     * @param cb
     */
    public void getCharge(String access_token, String orderId, String channel, final BaseProtocolCallback<String> cb) {
        // The adapter passes each of the four events to cb, changing only onSuccess. It checks cb
        // for null every time, so a caller may pass null and the request still runs.
        service.getCharge(access_token, orderId, channel, new BaseProtocolCallback<JsonObject>() {
            @Override
            public void onFinish() {
                if (cb != null) {
                    cb.onFinish();
                }
            }

            @Override
            public void onSuccess(Result result, JsonObject data) {
                if (cb != null) {
                    // A null payload is passed on as null rather than the text "null"; a payload
                    // such as {"id":1} arrives as that JSON string.
                    String dataStr = data != null ? data.toString() : null;
                    cb.onSuccess(result, dataStr);
                }
            }

            @Override
            public void onProtocolError(Result result) {
                if (cb != null) {
                    cb.onProtocolError(result);
                }
            }

            @Override
            public void onError(RetrofitError error) {
                if (cb != null) {
                    cb.onError(error);
                }
            }
        });
    }
    /**
     * 获取充值的支付请求 charge
     *
     * @param access_token
     * @param amount
     * @param channel
     * @param time
     * @param cb
     */
    public void getRechargeCharge(String access_token, double amount, String channel,
                                  long time, BaseProtocolCallback<String> cb) {
        // sign 按字符串计算，amount 先格式化一次，签名与提交使用同一字符串
        final String amount_formatted = StringUtils.getMinString(amount);
        // The pairs are given in alphabetical key order. time is signed as String.valueOf(time),
        // the same decimal text Retrofit writes into the time field, so the signed text matches
        // the submitted form.
        String sign = ApiUtil.sign("access_token", access_token,
                "amount", amount_formatted,
                "channel", channel,
                "time", String.valueOf(time));

        // Uses the same forwarding adapter as getCharge, and sends the formatted amount rather
        // than the raw double.
        service.getRechargeCharge(access_token, amount_formatted, channel, time, sign,
                new BaseProtocolCallback<JsonObject>() {
                    @Override
                    public void onFinish() {
                        if (cb != null) {
                            cb.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Result result, JsonObject data) {
                        if (cb != null) {
                            String dataStr = data != null ? data.toString() : null;
                            cb.onSuccess(result, dataStr);
                        }
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (cb != null) {
                            cb.onProtocolError(result);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        if (cb != null) {
                            cb.onError(error);
                        }
                    }
                });
    }

    /**
     * 用于检测订单，准确更新积分
     *
     * @param token
     * @param orderId
     * @param cb
     */
    public void updateOrderStatus(String token, String orderId, BaseProtocolCallback<Order> cb) {
        // cb goes to Retrofit unwrapped, so it receives the BaseData<Order> response directly.
        service.updateOrderStatus(token, orderId, cb);
    }

    /**
     * 用于检测充值订单，保证支付成功后充值余额准确更新
     *
     * @param access_token
     * @param order_no
     * @param cb
     */
    public void updateRechargeOrderStatus(String access_token, String order_no, BaseProtocolCallback<RechargeOrder> cb) {
        service.updateRechargeOrderStatus(access_token, order_no, cb);
    }

    /**
     * 积分支付
     *
     * @param token
     * @param orderId
     * @param points
     * @param cb
     */
    public void usePoints(String token, String orderId, double points, BaseProtocolCallback<Order> cb) {
        // Unlike the balance payment, the points amount is sent as a raw double with no time or
        // sign, in Java's default text form, e.g. 10 is sent as "10.0".
        service.usePoints(token, orderId, points, cb);
    }

    /**
     * 余额支付
     *
     * @param token
     * @param orderId
     * @param cash
     * @param cb
     */
    public void useRestAmount(String token, String orderId, double cash, BaseProtocolCallback<Order> cb) {
        // Locale.US keeps the decimal separator a dot whatever the device locale, and %.2f rounds
        // to two places: 12.5 becomes "12.50" and 3.14159 becomes "3.14".
        final String cash_formatted = String.format(Locale.US, "%1$.2f", cash);
        // Unix time in whole seconds: 1500000123 ms gives 1500000. The same value is both signed
        // and sent.
        final long time = System.currentTimeMillis() / 1000;
        // cash is signed only in its two-decimal form, so the sign matches the cash field that is
        // actually posted.
        String sign = ApiUtil.sign("access_token", token,
                "cash", cash_formatted,
                "order_id", orderId,
                "time", String.valueOf(time));

        service.useRestAmount(token, orderId, cash_formatted, time, sign, cb);
    }

    public static interface PayService {

        @FormUrlEncoded
        @POST("/api/pay/send")
        void getCharge(@Field("access_token") String token, @Field("order_id") String orderId,
                                      @Field("channel") String channel, Callback<BaseData<JsonObject>> cb);

        /**
         * amount is a String here, not a double, so the exact signed text is what goes on the
         * wire.
         */
        @FormUrlEncoded
        @POST("/api/charge/info")
        void getRechargeCharge(@Field("access_token") String access_token,
                               @Field("amount") String amount,
                               @Field("channel") String channel,
                               @Field("time") long time,
                               @Field("sign") String sign,
                               Callback<BaseData<JsonObject>> cb);

        @FormUrlEncoded
        @POST("/api/pay/update")
        void updateOrderStatus(@Field("access_token") String token, @Field("order_id") String orderId,
                               Callback<BaseData<Order>> cb);

        @FormUrlEncoded
        @POST("/api/charge/update")
        void updateRechargeOrderStatus(@Field("access_token") String access_token,
                                       @Field("order_id") String order_id,
                                       Callback<BaseData<RechargeOrder>> cb);

        @FormUrlEncoded
        @POST("/api/pay/score")
        void usePoints(@Field("access_token") String token,
                       @Field("order_id") String orderId,
                       @Field("score") double score,
                       Callback<BaseData<Order>> cb);

        @FormUrlEncoded
        @POST("/api/pay/cash")
        void useRestAmount(@Field("access_token") String token,
                           @Field("order_id") String orderId,
                           @Field("cash") String cash,
                           @Field("time") long time,
                           @Field("sign") String sign,
                           Callback<BaseData<Order>> cb);

    }
}
