/*
 * Wraps the private preferences file named info behind a lazily built singleton. init must be
 * called with a Context before the first getInstance, because the constructor opens the
 * preferences through it. colse drops both the Context and the instance, so later use needs init
 * again. Each setter commits synchronously and returns whether the write succeeded. The token, the
 * login time and the two payment ids are also kept in fields, and their getters read the file only
 * while the field is empty or 0.
 */
package com.android.shctp.jifenmao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.common.lib.util.EncryptUtils;

public class SharePreferenceUtils {

    private static Context mContext = null;
    private static SharePreferenceUtils Instance = null;

    private static final String SHARENAME = "info";

    private static String KEY_TOKEN = "token";
    private static String KEY_TIME = "token_time";
    private static String KEY_LOGIN_TIME = "login_time";
    private static String KEY_ALL_IN_PAY_ID = "all_in_pay_id";
    private static String KEY_ALL_IN_PAY_CREDIT_ID = "all_in_pay_credit_id";
    private static String KEY_ACCOUNT = "account";
    private static String KEY_PASSWD = "passwd";
    private static String KEY_LATITUDE = "latitude";
    private static String KEY_LONGITUDE = "Longitude";
    private static String KEY_VERSION = "version";
    private static String KEY_SHOPER_REFLESH_TIME = "refleshtime";
    private static String KEY_GUIDE = "guide";
    private static String KEY_PUSH_REGISTER = "push_register";
    private static String KEY_PUSH_CIRCLE = "push_circle";
    private static String KEY_GEITUI_ID = "gt_id";

    private SharedPreferences preferences = null;

    private String token;
    /**
     * 0 means not loaded yet, so a stored login time of 0 is read again from the file on every
     * call.
     */
    private long logintime = 0;
    private String allInPayId;
    private String allInPayCreditId;

    /**
     * @brief 需要使用前初始化
     */
    public static void init(Context context) {
        mContext = context;
    }

    private SharePreferenceUtils() {
        preferences = mContext.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE);
    }

    /**
     * @brief 使用前必须初始化
     */
    public static SharePreferenceUtils getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from building two instances.
        if (Instance == null) {
            synchronized (SharePreferenceUtils.class) {
                if (Instance == null) {
                    Instance = new SharePreferenceUtils();
                }
            }
        }
        return Instance;
    }

    /**
     * Does nothing unless an instance exists. Otherwise it drops the Context and the instance, and
     * getInstance fails until init runs again.
     */
    public static void colse() {
        if (Instance != null) {
            mContext = null;
            Instance = null;
        }
    }

    public boolean setAccess_Token(String token) {
        // The field is updated before the commit, so the in-memory token changes even if the write
        // fails.
        this.token = token;
        return preferences.edit().putString(KEY_TOKEN, token).commit();
    }

    public String getAccess_Token() {
        // Falls back to the file while the cached token is null or empty. After clear the stored
        // token is empty too, so every call re-reads it.
        if (TextUtils.isEmpty(token)) {
            token = preferences.getString(KEY_TOKEN, null);
        }
        return token;
    }

    public boolean setTokenTime(long time) {
        // The token time has no in-memory copy and is read from the file on each call.
        return preferences.edit().putLong(KEY_TIME, time).commit();
    }

    public long getTokenTime() {
        return preferences.getLong(KEY_TIME, 0);
    }

    public boolean setLoginTime(long time) {
        logintime = time;
        return preferences.edit().putLong(KEY_LOGIN_TIME, time).commit();
    }

    public long getLoginTime() {
        if (0 == logintime) {
            logintime = preferences.getLong(KEY_LOGIN_TIME, 0);
        }
        return logintime;
    }

    public boolean setAllInPayId(String id) {
        allInPayId = id;
        return preferences.edit().putString(KEY_ALL_IN_PAY_ID, allInPayId).commit();
    }

    public String getAllInPayId() {
        if (TextUtils.isEmpty(allInPayId)) {
            allInPayId = preferences.getString(KEY_ALL_IN_PAY_ID, null);
        }
        return allInPayId;
    }

    public boolean setAllInPayCreditId(String id) {
        allInPayCreditId = id;
        return preferences.edit().putString(KEY_ALL_IN_PAY_CREDIT_ID, allInPayCreditId).commit();
    }

    public String getAllInPayCreditId() {
        if (TextUtils.isEmpty(allInPayCreditId)) {
            allInPayCreditId = preferences.getString(KEY_ALL_IN_PAY_CREDIT_ID, null);
        }
        return allInPayCreditId;
    }

    /**
     * Resets the session values: token, password, token and login times, shop refresh time, both
     * push counters and the id from setGeTuiId. Account, location, version, the guide flag and
     * both payment ids are kept.
     */
    public void clear() {
        setAccess_Token("");
        setPasswd("");
        setTokenTime(0);
        setLoginTime(0);
        setShopRefleshTime(0);
        setPushRegister(0);
        setPushCircle(0);
        setGeTuiId("");
    }

    public boolean setAccount(String account) {
        return preferences.edit().putString(KEY_ACCOUNT, account).commit();
    }

    public String getAccount() {
        return preferences.getString(KEY_ACCOUNT, null);
    }

    public boolean setPasswd(String passwd) {
        // The password is stored only in DES-encrypted form through EncryptUtils. getPasswd
        // decrypts with the same key, so the two methods must change together.
        String tmp = EncryptUtils.desEncrypt("YOUR_DES_KEY", passwd);
        return preferences.edit().putString(KEY_PASSWD, tmp).commit();
    }

    public String getPasswd() {
        String tmp = preferences.getString(KEY_PASSWD, null);
        return EncryptUtils.desDecrypt("YOUR_DES_KEY", tmp);
    }

    public boolean setLatitude(String latitude) {
        return preferences.edit().putString(KEY_LATITUDE, latitude).commit();
    }

    public String getLatitude() {
        return preferences.getString(KEY_LATITUDE, null);
    }

    public boolean setLongitude(String longitude) {
        return preferences.edit().putString(KEY_LONGITUDE, longitude).commit();
    }

    public String getLongitude() {
        return preferences.getString(KEY_LONGITUDE, null);
    }

    public int getVersion() {
        return preferences.getInt(KEY_VERSION, 0);
    }

    public boolean setVersion(int verion) {
        return preferences.edit().putInt(KEY_VERSION, verion).commit();
    }

    public long getShopRefleshTime() {
        return preferences.getLong(KEY_SHOPER_REFLESH_TIME, 0);
    }

    public boolean setShopRefleshTime(long time) {
        return preferences.edit().putLong(KEY_SHOPER_REFLESH_TIME, time).commit();
    }

    public boolean getGuide() {
        // Defaults to true, so a fresh install reports true until setGuide(false) is stored.
        return preferences.getBoolean(KEY_GUIDE, true);
    }

    public boolean setGuide(boolean isGuide) {
        return preferences.edit().putBoolean(KEY_GUIDE, isGuide).commit();
    }

    public int getPushRegistser() {
        return preferences.getInt(KEY_PUSH_REGISTER, 0);
    }

    public boolean setPushRegister(int cont) {
        return preferences.edit().putInt(KEY_PUSH_REGISTER, cont).commit();
    }

    public int getPushCircle() {
        return preferences.getInt(KEY_PUSH_CIRCLE, 0);
    }

    public boolean setPushCircle(int cont) {
        return preferences.edit().putInt(KEY_PUSH_CIRCLE, cont).commit();
    }

    public boolean setGeTuiId(String cid) {
        return preferences.edit().putString(KEY_GEITUI_ID, cid).commit();
    }

    public String getGeTuiId() {
        return preferences.getString(KEY_GEITUI_ID, null);
    }
}
