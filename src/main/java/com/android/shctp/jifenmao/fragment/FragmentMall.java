/*
 * Hosts the mall web page in a WebView and connects it to native login and payment through a
 * JavaScript bridge named "jifenmao". createView configures the WebView and loads the mall, and
 * the first finished mall page receives the stored access token through set_access_token. When the
 * page calls autoLogin, LoginPresenter runs, and its outcome is passed back to the JavaScript
 * function names the page supplied. When the page calls cmyPay, the order, channel and callback
 * names are saved in fields and a charge is requested. getPayParams then starts the Ping++
 * payment, and onActivityResult reports the result to the page through those saved names.
 */
package com.android.shctp.jifenmao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IWebPayView;
import com.android.shctp.jifenmao.model.Protocol;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.presenter.WebApiPresenter;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.pingplusplus.android.util.PingxxUtil;

import retrofit.RetrofitError;

public class FragmentMall extends BaseFragment implements IWebPayView {
    @InjectView(R.id.webview)
    protected WebView web;
    @InjectView(R.id.progress)
    protected ProgressBar progress;
    /**
     * Saved by onGetPayCharge and read when the charge or payment result arrives; a second cmyPay
     * before the first finishes overwrites them.
     */
    private String orderId;
    private String channel;
    private WebApiPresenter presenter;
    /**
     * True while the current mall visit still needs the access token injected; onback resets it so
     * a reload injects again.
     */
    private boolean isFirst = true;
    private JavaScriptInterface javaScriptInterface;
    private String accessToken;
    /**
     * Names of page-side JavaScript functions called with the payment outcome; they come from the
     * page, not from native code.
     */
    private String fn_paid_cancle;
    private String fn_paid_fail;
    private String fn_paid_success;
    @InjectView(R.id.view_left)
    protected RelativeLayout viewleft;
    /**
     * Counts in-WebView mall navigations since the last onback; it only controls the visibility of
     * the back view.
     */
    private int timer = 0;

    public FragmentMall() {
    }

    /**
     * The views are injected first because initWebViewSettings uses web. The settings, including
     * the bridge, are applied before loadUrl so the first page can already call the bridge. The
     * token is read once here; later changes in preferences do not reach this field.
     */
    @Override
    protected View createView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.fragment_mall,
            null);
        ButterKnife.inject(this, contentView);
        presenter = new WebApiPresenter(this);
        accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
        initWebViewSettings();
        web.loadUrl(Protocol.MALL_URL);
        return contentView;
    }

    /**
     * Builds an image picker intent: ACTION_OPEN_DOCUMENT on API 19 and above, otherwise
     * ACTION_GET_CONTENT limited to openable items, started with request code 1.
     */
    private void getPhote() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 19) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Enables JavaScript, DOM storage, databases and app cache with an 8 MB limit in the app cache
     * directory, disables HTTP caching with LOAD_NO_CACHE, attaches the progress and navigation
     * clients, and registers the bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initWebViewSettings() {
        web.setVisibility(View.VISIBLE);
        CookieManager.getInstance().setAcceptCookie(true);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.requestFocusFromTouch();
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小，8M
        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        web.getSettings().setAppCachePath(appCachePath);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setDatabaseEnabled(true);
        web.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值
                                                       // true
        web.setSaveEnabled(false);
        web.getSettings().setDatabasePath(
            getActivity().getDatabasePath("mydb").getAbsolutePath());
        // setWebContentsDebuggingEnabled exists only from KITKAT, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view,
                int newProgress) {
                super.onProgressChanged(view, newProgress);
                // progress becomes null after onDestroyView, but page callbacks can still arrive.
                if (progress != null) {
                    // The bar is shown and updated for values 1 to 99 and hidden at 100; a value
                    // of 0 leaves it unchanged.
                    if (newProgress > 0 && 100 > newProgress) {
                        if (View.INVISIBLE == progress.getVisibility())
                            progress.setVisibility(View.VISIBLE);

                        progress.setProgress(newProgress);
                    } else if (100 == newProgress
                        && progress.getVisibility() == View.VISIBLE)
                        progress.setVisibility(View.INVISIBLE);
                }
            }
        });
        web.setWebViewClient(new WebViewClient() {
            // 商城页面在WebView中显示；其他页面交给默认浏览器，拿不到登录接口

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                String url) {
                // Navigation to any host other than the mall's leaves the WebView and goes to an
                // external viewer, so those pages never see the bridge or the token.
                if (!isMallPage(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // The counter starts at 0 and onback resets it to 0, so after this increment it is
                // positive and the back view is shown.
                timer++;
                Log.i("tag", "-->timer = " + timer);
                if (timer > 0) {
                    viewleft.setVisibility(View.VISIBLE);
                }
                return super.shouldOverrideUrlLoading(view,
                    url);
            }

            @Override
            public void onPageFinished(WebView view,
                String url) {
                super.onPageFinished(view, url);
                // The token is injected once per mall visit. If the stored token is empty, isFirst
                // stays true and each later mall page finish checks again.
                if (isFirst && isMallPage(url)) {
                    if (!TextUtils.isEmpty(accessToken)) {
                        if (view != null) {
                            isFirst = false;
                            Log.i("tag", "-->set_access_token");
                            view
                                .loadUrl("javascript:set_access_token('"
                                    + accessToken + "');");
                        }
                    }
                }
            }
        });
        javaScriptInterface = new JavaScriptInterface();
        web.addJavascriptInterface(javaScriptInterface, "jifenmao");

    }

    /**
     * Compares only hosts, ignoring scheme and path. A URL with no host, such as about:blank,
     * parses to a null host and counts as not a mall page.
     */
    private static boolean isMallPage(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(Protocol.MALL_URL).getHost());
    }

    /**
     * Calls the page's success function with the order id in single quotes, for example
     * paidOk('123').
     */
    private void paySuccess(String orderId) {
        if (web != null) {
            web.loadUrl("javascript:" + fn_paid_success + "('" + orderId
                + "');");
        }

    }

    /**
     * Like payCancle, this calls the page's function with no arguments, using the name saved by
     * the last onGetPayCharge.
     */
    private void payFaile() {
        if (web != null) {
            web.loadUrl("javascript:" + fn_paid_fail + "();");
        }
    }

    private void payCancle() {
        if (web != null) {
            web.loadUrl("javascript:" + fn_paid_cancle + "();");
        }
    }

    private class JavaScriptInterface {

        /**
         * Both callback names must be non-empty; otherwise a parameter-error toast is shown and no
         * login runs.
         */
        @JavascriptInterface
        public void autoLogin(String fn_login_success, String fn_login_fail) {
            if (!TextUtils.isEmpty(fn_login_success)
                && !TextUtils.isEmpty(fn_login_fail)) {
                getNewToken(fn_login_success, fn_login_fail);
            } else {
                Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * All six arguments must be non-empty before a charge is requested; if any is empty, only
         * the error toast appears and the page gets no callback.
         */
        @JavascriptInterface
        public void cmyPay(String access_token, String order_id,
            String channel, String fn_paid_success, String fn_paid_fail,
            String fn_paid_cancle) {
            if (!TextUtils.isEmpty(access_token)
                && !TextUtils.isEmpty(order_id)
                && !TextUtils.isEmpty(channel)
                && !TextUtils.isEmpty(fn_paid_success)
                && !TextUtils.isEmpty(fn_paid_fail)
                && !TextUtils.isEmpty(fn_paid_cancle)) {
                onGetPayCharge(access_token, order_id, channel,
                    fn_paid_success, fn_paid_fail, fn_paid_cancle);
            } else {
                Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses the names stored by getNewToken, so it must run after getNewToken; on failure the
     * page's fail function is called with no arguments.
     */
    private void setLoginToken(boolean success, String access_token) {
        if (web != null) {
            if (success) {
                web.loadUrl("javascript:" + fnLoginSuccess + "('"
                    + access_token + "');");
            } else {
                web.loadUrl("javascript:" + fnLoginFail + "();");
            }
        }
    }

    /**
     * The dialog stays up until getPayParams dismisses it. The fields are saved before the request
     * so the asynchronous result can find the channel and callbacks.
     */
    public void onGetPayCharge(String access_token, String order_id,
        String channel, String fn_paid_success, String fn_paid_fail,
        String fn_paid_cancle) {
        MyProgressDialog.showDialog(getActivity(), "正在获取...", false);
        this.channel = channel;
        this.orderId = order_id;
        this.fn_paid_cancle = fn_paid_cancle;
        this.fn_paid_fail = fn_paid_fail;
        this.fn_paid_success = fn_paid_success;
        presenter.getCharge(getActivity(), access_token, channel, order_id);
    }

    /**
     * Only the "wx" channel starts a Ping++ payment, with this fragment receiving the activity
     * result; any other channel returns without further action.
     */
    public void onCmyPay(String ChargeStr, String channel) {
        if ("wx".equals(channel)) {
            PingxxUtil.pay(this, ChargeStr, getActivity().getPackageName());
        }

    }

    /**
     * ButterKnife.reset clears the injected view fields, which is why the WebView callbacks check
     * web and progress for null.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @OnClick(R.id.v_refresh)
    public void refresh() {
        if (web != null) {
            web.reload();
        }
    }

    /**
     * Returns to the mall start page and resets the navigation counter and the token flag, so the
     * token is injected again on load.
     */
    @OnClick(R.id.view_left)
    public void onback() {
        if (web != null) {
            timer = 0;
            isFirst = true;
            viewleft.setVisibility(View.GONE);
            web.loadUrl(Protocol.MALL_URL);
        }
    }

    private String fnLoginSuccess, fnLoginFail;

    /**
     * Stores the page's callback names, then runs auto-login with the stored token and login time;
     * every outcome except onFinish reports back through setLoginToken.
     */
    private void getNewToken(String fn_login_success, String fn_login_fail) {
        fnLoginSuccess = fn_login_success;
        fnLoginFail = fn_login_fail;
        String accessToken = SharePreferenceUtils.getInstance()
            .getAccess_Token();
        long longtime = SharePreferenceUtils.getInstance().getLoginTime();
        LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken,
            longtime) {

            @Override
            public void onSuccess(Result result, UserFullInfo data) {
                // The token is read again from preferences here rather than reusing the value read
                // before the login call.
                String accessToken = SharePreferenceUtils.getInstance()
                    .getAccess_Token();
                setLoginToken(true, accessToken);
            }

            @Override
            public void onProtocolError(Result result) {
                setLoginToken(false, null);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(RetrofitError error) {
                setLoginToken(false, null);

            }
        });
    }

    /**
     * Code 0 with a non-empty charge starts the payment; any other code, or an empty charge,
     * dismisses the dialog and calls the page's fail function.
     */
    @Override
    public void getPayParams(int code, String msg, String charge) {
        MyProgressDialog.dismiss();
        if (code == 0 && !TextUtils.isEmpty(charge)) {
            onCmyPay(charge, channel);
        } else {
            Toast.makeText(getActivity(), "获取支付信息失败,请重试", Toast.LENGTH_SHORT).show();
            payFaile();
        }
    }

    /**
     * Ping++ results are mapped to the page's success, cancel or fail function; the success
     * callback receives the saved orderId.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PingxxUtil.REQUEST_CODE_PINGXX) {
            // Any result code other than RESULT_OK is reported to the page as a cancel, not a
            // failure.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    Toast.makeText(getActivity(), "支付成功!", Toast.LENGTH_SHORT)
                        .show();
                    paySuccess(orderId);
                } else if ("cancel".equals(result)) {
                    Toast.makeText(getActivity(), "支付取消!", Toast.LENGTH_SHORT)
                        .show();
                    payCancle();
                } else {
                    Toast.makeText(getActivity(), "支付失败!", Toast.LENGTH_SHORT)
                        .show();
                    payFaile();
                }
            } else {
                Toast.makeText(getActivity(), "支付取消!", Toast.LENGTH_SHORT).show();
                payCancle();
            }
        } else if (requestCode != 1356) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
    }
}
