/*
 * Holds the host names and URLs the app talks to, and hands out two lazily built Retrofit
 * adapters, one for the API host and one for the web host. Hosts come from JVM system properties,
 * with built-in defaults, read once when the class initializes. The derived final URLs are then
 * fixed, so assigning SERVER later does not change BASE_URL, IMAGE_URL_HEAD or PUSH_SERVER.
 * PayModel, PrizeModel and SMSModel build their services from getDefaultRestAdapter.
 */
package com.android.shctp.jifenmao.model;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class Protocol {
    /**
     * Because this is false, both adapters use LogLevel.NONE, so their logger under the tag REST
     * receives nothing.
     */
    public static final boolean isDebug = false;

    public static final int RET_SUCCESS = 0;

    public static final String OLD_SERVER = "203.0.113.10";

    public static String SERVER = System.getProperty("jifenmao.server", "api.shop.example");
    public static String SERVER_WEB = System.getProperty("jifenmao.server_web", "web.shop.example");
    public static String SERVER_POINTS_DETAIL = "http://www.hao123.com";
    /**
     * Built from SERVER_WEB, so it must stay declared after it; static fields initialize in text
     * order.
     */
    public static String SERVER_SHOPING_DETAIL = "http://" + SERVER_WEB + "/cmyshop/details-list.html";
    public static String SERVER_LING_POINTS = "http://www.sina.com.cn";
    public static String MALL_URL = System.getProperty("jifenmao.mall_url", "http://mall.shop.example");

    public static final String BASE_URL = "http://" + SERVER;
    public static final String BASE_WEB_URL = "http://" + SERVER_WEB;
    /** 图片路径 */
    public static final String IMAGE_URL_HEAD = "http://" + SERVER + "/uploadimages";
    /** 消息推送端口 */
    public static final int PUSH_PROT = 81;
    /** 消息推送服务器地址 */
    public static final String PUSH_SERVER = SERVER;

    /** 通联支付回调地址 */
    public static final String ALL_IN_PAY_RECEIVE_URL = "http://" + SERVER + "/pay/update_allinpay";


    /** Retrofit 使用 OkHttp 默认的 单例 */
    private static RestAdapter mDefaultAdapter = null;
    private static RestAdapter mWebAdapter = null;

    /**
     * The first call builds the adapter under a lock on Protocol.class, and later calls return
     * that same instance. The inner null check keeps two threads that both saw null from building
     * two adapters.
     */
    public static RestAdapter getDefaultRestAdapter() {
        if (mDefaultAdapter == null) {
            synchronized (Protocol.class) {
                if (mDefaultAdapter == null) {
                    mDefaultAdapter = new RestAdapter.Builder()
                            .setEndpoint(BASE_URL)
                            .setClient(new OkClient(new OkHttpClient()))
                            .setLogLevel(isDebug ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                            .setLog(new RestAdapter.Log() {
                                public void log(String msg) {
                                    Log.i("REST", msg);
                                }
                            })
                            .build();
                }
            }
        }
        return mDefaultAdapter;
    }

    /**
     * Uses the same lazy pattern and lock as getDefaultRestAdapter, but points at BASE_WEB_URL
     * with its own OkHttpClient.
     */
    public static RestAdapter getWebRestAdapter() {
        if (mWebAdapter == null) {
            synchronized (Protocol.class) {
                if (mWebAdapter == null) {
                    mWebAdapter = new RestAdapter.Builder()
                            .setEndpoint(BASE_WEB_URL)
                            .setClient(new OkClient(new OkHttpClient()))
                            .setLogLevel(isDebug ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                            .setLog(new RestAdapter.Log() {
                                public void log(String msg) {
                                    Log.i("REST", msg);
                                }
                            })
                            .build();
                }
            }
        }

        return mWebAdapter;
    }
}
