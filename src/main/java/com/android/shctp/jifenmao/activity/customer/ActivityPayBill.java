/*
 * Runs the payment of one order. It shows the order, optionally applies the user's stored balance,
 * lets the user pick the wx option (PingxxUtil) or one of two allinpay modes, requests a charge,
 * launches the matching payment SDK and confirms the order with the server afterwards. Every
 * network callback posts a PayEvent on the default EventBus, and onEventMainThread picks the next
 * step on the main thread, so the flow is a chain of events rather than nested calls. mData and
 * mPoints are filled by those events and read by the amount helpers and by onPay. Each request
 * retries with fresh credentials after autoLogin on error code 201, posts an account-conflict
 * event on 200, and otherwise reports the error. Failures in the payment steps also post
 * ID_PAY_FAILED, which re-enables the buttons.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.allinpay.appayassistex.APPayAssistEx;
import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.dialog.ConfirmDialogHelper;
import com.android.common.lib.ui.widget.CircleImageView;
import com.android.common.lib.ui.widget.ImageLoaderUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.PayEvent;
import com.android.shctp.jifenmao.iview.IPointRefresh;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.PayModel;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.OrderInfo;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.google.gson.Gson;
import com.pingplusplus.android.util.PingxxUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * <p>
 * 确认支付订单
 * </p>
 *
 */
public class ActivityPayBill extends BaseFragmentActivity {
    // Input TAG
    public static final String TAG_SHOP_NAME = "shop_name";
    public static final String TAG_SHOP_LOGO = "shop_logo";
    public static final String TAG_AMOUNT = "amount";
    /**
     * Read with getLong, so an intent without this extra yields 0, and pushMessageToSeller then
     * sends nothing.
     */
    public static final String TAG_CLIENT_ID = "client_id";
    public static final String TAG_ORDER_ID = "order_id";

    /**
     * Lower bound on the shop discount for loading the balance at all. For example, shopDiscount
     * 0.05 skips toGetPoints, so the balance rows are never shown or refreshed and the pay button
     * keeps the full amount.
     */
    private final static double MIN_USE_POINTS_DISCOUNT = 0.1D;

    @InjectView(R.id.rl_rest_amount_container)
    protected View rlRestAmountContainer;
    @InjectView(R.id.rl_all_in_credit_pay_container)
    protected View rlAllInCreditPay;
    @InjectView(R.id.tv_rest_amount)
    protected TextView tvRestAmount;
    @InjectView(R.id.rl_all_in_pay_container)
    protected View rlAllInPay;
    @InjectView(R.id.rl_use_rest_amount_container)
    protected View rlUseRestAmountContainer;
    @InjectView(R.id.btn_pay)
    protected Button btnPay;
    @InjectView(R.id.indicator_use_rest_amount)
    protected CheckBox indicatorUsePoints;
    @InjectView(R.id.tv_shop_name)
    protected TextView tvShopName;
    @InjectView(R.id.cb_weixin_pay)
    protected CheckBox cbWxPay;
    @InjectView(R.id.tv_use_rest_amount)
    protected TextView tvUseRestAmount;
    @InjectView(R.id.rl_weixin_pay_container)
    protected View rlWxPay;
    @InjectView(R.id.tv_amount)
    protected TextView tvAmount;
    @InjectView(R.id.cb_all_in_pay)
    protected CheckBox cbAllInPay;
    @InjectView(R.id.civ_shop_logo)
    protected CircleImageView civShopLogo;
    @InjectView(R.id.cb_all_in_credit_pay)
    protected CheckBox cbAllInCreditPay;

    private String shopName;
    private String shopLogo;
    /**
     * Starts as the intent extra and is replaced by the server's mData.amount once order info
     * arrives.
     */
    private double amount;
    private String orderId;
    private long shopClientId;

    /**
     * Null until ID_PAY_GET_ORDER_INFO_SUCCESS is handled. onPay checks it, but the balance
     * helpers dereference it unconditionally.
     */
    private OrderInfo mData;
    /**
     * Null until ID_GET_POINTS_SUCCESS, which is only requested when the shop discount reaches
     * MIN_USE_POINTS_DISCOUNT. getRestAmount, and so updateText, dereference it.
     */
    private Points mPoints;


    private OrderModel orderModel = null;
    private UserModel userModel = null;
    private PayModel payModel = null;

    /**
     * Format strings are loaded once in onCreate. The span helpers highlight by fixed character
     * offsets into their output.
     */
    private String moneyTemplate = null;
    private String templatePayBill = null;
    private String templateUseRestAmount = null;
    private String templateRestAmount = null;
    private ForegroundColorSpan highLightSpan = null;

    /**
     * Reset right before each toGetCharge call. Both allinpay modes send "allinpay"; the credit
     * mode is told apart later by cbAllInCreditPay.
     */
    String payType = "wx"; // 默认为wx

    public static IPointRefresh refreshListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        ButterKnife.inject(this);
        // Registration must precede toGetOrderInfo, because that call posts ID_TASK_START
        // synchronously and every later step arrives as an event. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);


        // Assumes the launching intent carries extras. A missing string key gives null and a
        // missing number gives 0.
        Bundle b = getIntent().getExtras();
        orderId = b.getString(TAG_ORDER_ID);
        shopName = b.getString(TAG_SHOP_NAME);
        shopLogo = b.getString(TAG_SHOP_LOGO);
        amount = b.getDouble(TAG_AMOUNT);
        shopClientId = b.getLong(TAG_CLIENT_ID);

        templatePayBill = getString(R.string.btn_pay_bill2);
        moneyTemplate = getString(R.string.template_money);
        templateUseRestAmount = getString(R.string.template_use_rest_amount);
        templateRestAmount = getString(R.string.template_rest_amount);
        highLightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.defalut_theme_orange));

        String shopNameTemplate = getString(R.string.label_template_pay_bill_shop_name);


        String tmpShopName = String.format(shopNameTemplate, shopName);
        // Shows the caller's amount at once. The event handler overwrites it with the server's
        // figure.
        String tmpAmount = String.format(moneyTemplate, amount);
        shopLogo = ApiUtil.combineImageUrl(shopLogo);

        tvShopName.setText(tmpShopName);
        tvAmount.setText(tmpAmount);

        // Asynchronous. The result comes back through onEventMainThread, which then decides
        // whether the order is payable and whether to load the balance.
        toGetOrderInfo(orderId);

        ImageLoaderUtil.loadImage(shopLogo, civShopLogo,
                R.drawable.ic_default_shop_icon,
                R.drawable.ic_default_shop_icon);
    }

    private void showRestAmount() {
        rlUseRestAmountContainer.setVisibility(View.VISIBLE);
        rlRestAmountContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Discountable part of the order times the shop discount, cut (not rounded) to two decimals
     * through the long cast. Example: amount 43.33, notFavourableAmount 10, shopDiscount 0.3 gives
     * 33.33 * 0.3 * 100 = 999.9, then 999, then 9.99. It returns 0 while order info is missing.
     */
    private double getOrderMaxDicountAmount() {
        return mData != null ? ((long) ((mData.amount - mData.notFavourableAmount) * mData.shopDiscount * 100)) / 100.0 : 0.0;
    }

    /**
     * The user's spare balance plus whatever this order already holds, since that held part can be
     * re-applied. Example: restAmount 30 and useRestAmount 5 give 35.
     */
    private double getRestAmount() {
        return mPoints.restAmount + mData.useRestAmount;
    }

    /**
     * Balance to apply is the smaller of the discount cap and the available balance. Example: cap
     * 9.99 with balance 35 gives 9.99; cap 9.99 with balance 5 gives 5.
     */
    private double getUseRestAmount() {
        return Math.min(getOrderMaxDicountAmount(), getRestAmount());
    }

    /**
     * Writes the "use balance" label and ticks the checkbox when there is anything to use. A tick
     * that changes state also runs onUsePoints, and so updateText.
     */
    private void setUseRestAmount() {
        double useRestAmount = getUseRestAmount();

        String sUseRestAmount = String.format(moneyTemplate, useRestAmount);
        String text = String.format(templateUseRestAmount, sUseRestAmount);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // The highlight starts right after the two-character prefix, so it lands on the money text
        // only when templateUseRestAmount begins with exactly that prefix followed directly by the
        // formatted amount.
        builder.setSpan(highLightSpan, "余额".length(), "余额".length() + sUseRestAmount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvUseRestAmount.setText(builder);

        // setChecked fires the listener only on a real state change, which is why the
        // ID_GET_POINTS_SUCCESS branch calls updateText itself as well.
        indicatorUsePoints.setChecked(getUseRestAmount() > 0);
    }

    private void setRestAmount(double amount) {
        String sRestAmount = String.format(moneyTemplate, amount);
        String text = String.format(templateRestAmount, sRestAmount);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Fixed start offset 4: the template must put the formatted amount right after its first
        // four characters, or the wrong text is coloured.
        builder.setSpan(highLightSpan, 4, 4 + sRestAmount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRestAmount.setText(builder);
    }

    private void setPay(double amount) {
        String text = String.format(templatePayBill, amount);
        btnPay.setText(text);
    }

    /**
     * Both branches show the same available balance; only the pay button differs. Example: order
     * 100 with 9.99 usable shows 90.01 when checked and 100 when unchecked. It needs mData and
     * mPoints set.
     */
    private void updateText(boolean useRestAmount) {
        if (useRestAmount) {
            setRestAmount(getRestAmount());
            setPay(mData.amount - getUseRestAmount());
        } else {
            setRestAmount(getRestAmount());
            setPay(mData.amount);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register in onCreate, so events posted after the screen is gone are not
        // delivered here.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_leftView)
    protected void onGoBack() {
        finish();
    }

    /**
     * The three payment containers act as one radio group: each tap leaves exactly one of the
     * three checkboxes ticked. Which one starts ticked comes from the layout, while payType
     * defaults to "wx".
     */
    @OnClick(R.id.rl_all_in_pay_container)
    protected void onSelectAllInPay() {
        cbAllInPay.setChecked(true);
        cbWxPay.setChecked(false);
        cbAllInCreditPay.setChecked(false);
    }

    @OnClick(R.id.rl_all_in_credit_pay_container)
    protected void onSelectAllInCreditPay() {
        cbAllInPay.setChecked(false);
        cbWxPay.setChecked(false);
        cbAllInCreditPay.setChecked(true);
    }

    @OnClick(R.id.rl_weixin_pay_container)
    protected void onSelectWeiXinPay() {
        cbAllInPay.setChecked(false);
        cbWxPay.setChecked(true);
        cbAllInCreditPay.setChecked(false);
    }

    /**
     * Called by the checkbox listener, both for user taps and for setChecked from
     * setUseRestAmount.
     */
    @OnCheckedChanged(R.id.indicator_use_rest_amount)
    protected void onUsePoints(boolean isChecked) {
        updateText(isChecked);
    }

    @OnClick(R.id.btn_pay)
    protected void onPay() {
        // Without order info nothing can be priced, so this only starts a reload and returns. The
        // user has to tap again once it arrives.
        if (mData == null) {
            toGetOrderInfo(orderId);
            return;
        }
        // Blocks repeat taps for the whole async chain. Views are unlocked on ID_PAY_FAILED, on
        // ID_PAY_GET_CHARGE_SUCCESS, or when the balance alone paid the order.
        lockViews();
        //当选择汇付宝支付时又没有汇付宝ID时，先去绑定汇付宝

        if (cbAllInPay.isChecked() || cbAllInCreditPay.isChecked()) {
            // Captured before the async calls so the bind targets the mode selected at tap time.
            final boolean isCredit = cbAllInCreditPay.isChecked();

            UserFullInfo info = LoginPresenter.getInstance().getUserInfo();
            SharePreferenceUtils prefs = SharePreferenceUtils.getInstance();
            // Cached login info wins. Shared preferences are only the fallback when no user info
            // is held in memory.
            String allInPayId = info != null ? info.allInPayId : prefs.getAllInPayId();
            String allInPayCreditId = info != null ? info.allInPayCreditId : prefs.getAllInPayCreditId();
            String accessToken = info != null ? info.accessToken : prefs.getAccess_Token();
            long loginTime = info != null ? info.loginTime : prefs.getLoginTime();
            // The chosen allinpay mode has no account ID yet. The chain is autoLogin, then
            // toBindAllInPayId; its success posts ID_BIND_ALL_IN_PAY_SUCCESS, which calls onPay
            // again from the top with the ID now stored in the cached user info.
            if ((TextUtils.isEmpty(allInPayId) && cbAllInPay.isChecked())
                    || (TextUtils.isEmpty(allInPayCreditId) && cbAllInCreditPay.isChecked())) {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
                LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
                    @Override
                    public void onSuccess(Result result, UserFullInfo data) {
                        toBindAllInPayId(isCredit);
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        ApiUtil.onProtocolError(ActivityPayBill.this, result);
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                    }

                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        ApiUtil.onError(ActivityPayBill.this, error);
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                    }
                });
                return;
            }
        }

        // Stays 0 when the checkbox is off. If balance was applied earlier, say 9.99, then 0
        // differs from mData.useRestAmount and the server is asked to apply 0 instead.
        double useRestAmount = 0;

        if (indicatorUsePoints.isChecked()) {
            useRestAmount = getUseRestAmount();
        }


        //如果没用过余额则先使用余额，修改订单支付金额
        if (useRestAmount != mData.useRestAmount) {
            // The charge is requested only after the server confirms the new balance use, through
            // ID_USE_REST_AMOUNT_SUCCESS. That keeps the charged amount in step with the server's
            // order total.
            toUseRestAmount(useRestAmount);
        } else {
            payType = "wx";
            if (cbAllInPay.isChecked() || cbAllInCreditPay.isChecked()) {
                payType = "allinpay";
            }

            // The balance already matches the server's record, so the charge can be requested
            // directly.
            toGetCharge(payType);
        }
    }

    private void toGetOrderInfo(String orderId) {
        if (payModel == null) {
            orderModel = new OrderModel();
        }

        // Same credential source as onPay: cached user info first, then shared preferences.
        UserFullInfo info = LoginPresenter.getInstance().getUserInfo();

        String accessToken;
        long loginTime;

        if (info != null) {
            accessToken = info.accessToken;
            loginTime = info.loginTime;
        } else {
            accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
            loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        }

        // getOrderInfo's own onFinish is empty, so the matching ID_TASK_FINISHED is posted from
        // its success and error paths instead.
        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        getOrderInfo(accessToken, loginTime, orderId);
    }

    /**
     * Recursive on error 201: after autoLogin it calls itself with the refreshed token and login
     * time. Each attempt gets a fresh callback, so a repeated 201 repeats the cycle.
     */
    private void getOrderInfo(final String accessToken, final long loginTime,
                              final String orderId) {
        orderModel.getOrderInfoSign(accessToken, orderId,
                new BaseProtocolCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(Result result, OrderInfo data) {
                        // ID_TASK_FINISHED is posted before the data so the dialog is dismissed
                        // first. Any ID_TASK_START posted while handling the data, such as from
                        // toGetPoints, then shows the dialog again instead of being closed by it.
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_GET_ORDER_INFO_SUCCESS, data));
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        // Code 200 is handed to the account-conflict handler through a
                        // ConflictEvent. Nothing else is done here.
                        if (200 == result.errCode) {
                            EventBus.getDefault().post(
                                    new ConflictEvent(
                                            EventUtils.accountConflictEId,
                                            ActivityPayBill.this));
                        } else {
                            if (201 == result.errCode) {
                                // The listener is seeded with the credentials that failed; on
                                // success the request is repeated with the ones autoLogin returns.
                                LoginPresenter.getInstance().autoLogin(
                                        new LoginPresenter.OnLoginListener(
                                                accessToken, loginTime) {
                                            @Override
                                            public void onSuccess(Result result,
                                                                  UserFullInfo data) {
                                                getOrderInfo(
                                                        data.accessToken,
                                                        data.loginTime, orderId);
                                            }

                                            @Override
                                            public void onProtocolError(
                                                    Result result) {
                                                ApiUtil.onProtocolError(ActivityPayBill.this, result);
                                                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                                                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                                            }

                                            // Intentionally empty. The retried getOrderInfo posts
                                            // its own finish and failure events.
                                            @Override
                                            public void onFinish() {
                                            }

                                            @Override
                                            public void onError(
                                                    RetrofitError error) {
                                                ApiUtil.onError(ActivityPayBill.this, error);
                                                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                                                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                                            }
                                        });
                            } else {
                                ApiUtil.onProtocolError(ActivityPayBill.this, result);
                                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        ApiUtil.onError(ActivityPayBill.this, error);
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                    }
                });

    }


    /**
     * EventBus delivers methods named onEventMainThread on the UI thread, so every branch here may
     * touch views. Each branch is one step of the payment chain.
     */
    public void onEventMainThread(PayEvent event) {
        if (PayEvent.ID_PAY_GET_ORDER_INFO_SUCCESS == event.id) {
            mData = (OrderInfo) event.getData();
            // Status 2 or 3 ends the screen through a dialog whose button calls finish. Any other
            // status is treated as payable.
            if (mData.paidStatus == 2) {
                // 已支付
                ConfirmDialogHelper.showAlertDialog(this, 0, "提示", "订单已支付。", null, null, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else if (mData.paidStatus == 3) {
                // 已取消或过期
                ConfirmDialogHelper.showAlertDialog(this, 0, "提示", "订单已取消或过期。", null, null, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                // The server amount becomes the reference for the label and the pay button from
                // here on.
                amount = mData.amount;
                String tmpAmount = String.format(moneyTemplate, amount);
                tvAmount.setText(tmpAmount);
                // Example: shopDiscount 0.1 or higher loads the balance; 0.09 leaves the balance
                // rows untouched and the pay button at the full amount.
                if (MIN_USE_POINTS_DISCOUNT <= mData.shopDiscount) {
                    toGetPoints();
                }
                // Shows the full amount first. If the balance loads, updateText may lower it.
                setPay(mData.amount);
            }
        } else if (PayEvent.ID_GET_POINTS_SUCCESS == event.id) {
            // Order matters. The rows are made visible, then setUseRestAmount may toggle the
            // checkbox (which already runs updateText), then updateText runs again for the case
            // where the checkbox did not change.
            mPoints = (Points) event.getData();
            showRestAmount();
            setUseRestAmount();
            updateText(indicatorUsePoints.isChecked());

        } else if (PayEvent.ID_BIND_ALL_IN_PAY_SUCCESS == event.id) {
            // The account ID is now bound, so the payment restarts from the top of onPay.
            onPay();
        } else if (PayEvent.ID_USE_REST_AMOUNT_SUCCESS == event.id) {
            Order order = (Order) event.getData();
            // The balance alone covered the order, so no charge is requested. The seller is
            // notified, a score refresh is requested, and the detail screen opens with this screen
            // finished.
            if (Order.ORDER_PAID_STATUS_PAID == order.paidStatus) { // 已支付
                unlockViews();
                pushMessageToSeller();
                toUpdatePoints();
                // ActivityPayDetail reads these keys. The same set is built in the
                // ID_PAY_UPDATE_ORDER_STATUS_SUCCESS branch, so keep both in step.
                Intent it = new Intent(this, ActivityPayDetail.class);
                Bundle b = new Bundle();
                b.putDouble("amount", order.amount);
                b.putDouble("rebate_points", order.rebatePoints);
                b.putString("shop_name", order.shop.name);
                b.putString("trade_time", order.payTime);
                b.putString("order_id", order.orderId);
                it.putExtras(b);

                startActivity(it);
                finish();
            } else if (Order.ORDER_PAID_STATUS_CANCELLED == order.paidStatus) {
                Toast.makeText(this, R.string.tips_cancelled_or_overdue_order, Toast.LENGTH_LONG).show();
                finish();
            } else {
                // The balance did not cover everything, so the remainder goes to the chosen
                // payment method.
                payType = "wx";
                if (cbAllInPay.isChecked() || cbAllInCreditPay.isChecked()) {
                    payType = "allinpay";
                }

                toGetCharge(payType);
            }
        } else if (PayEvent.ID_PAY_GET_CHARGE_SUCCESS == event.id) {
            // Unlocked before the SDK starts, so the user can retry if the external payment is
            // cancelled.
            unlockViews();

            String charge = (String) event.getData();

            if (cbWxPay.isChecked()) {
                // For the wx option the charge string is passed unchanged to PingxxUtil, which
                // reports back through onActivityResult with REQUEST_CODE_PINGXX.
                PingxxUtil.pay(this, charge, getPackageName());
            } else if (cbAllInPay.isChecked() || cbAllInCreditPay.isChecked()) // allinpay
            {
                // For allinpay the charge string is parsed as Order JSON. A null parse result
                // shows the pay-failed tip and nothing else happens.
                Order order = new Gson().fromJson(charge, Order.class);
                if (null == order) {
                    showMsg(getString(R.string.tips_pay_failed), null, null);
                } else {
                    payWithAllInPay(order, cbAllInCreditPay.isChecked());
                }
            }
        } else if (PayEvent.ID_TO_ALL_IN_PAY == event.id) {
            String charge = (String) event.getData();
            // The charge built by payWithAllInPay is handed to APPayAssistEx. Its result comes
            // back in onActivityResult.
            APPayAssistEx.startPay(this, charge, "00");
        } else if (PayEvent.ID_PAY_UPDATE_ORDER_STATUS_SUCCESS == event.id) {
            // The server has confirmed payment: a score refresh is requested and the detail screen
            // replaces this one.
            toUpdatePoints();

            Order data = (Order) event.getData();
            Intent it = new Intent(this, ActivityPayDetail.class);
            Bundle b = new Bundle();
            b.putDouble("amount", data.amount);
            b.putDouble("rebate_points", data.rebatePoints);
            b.putString("shop_name", data.shop.name);
            b.putString("trade_time", data.payTime);
            b.putString("order_id", data.orderId);
            it.putExtras(b);

            startActivity(it);
            finish();
        } else if (PayEvent.ID_TASK_START == event.id) {
            MyProgressDialog.showDialog(this, null, false);
        } else if (PayEvent.ID_TASK_FINISHED == event.id) {
            MyProgressDialog.dismiss();
        } else if (PayEvent.ID_PAY_FAILED == event.id) {
            // Re-enables the pay controls locked in onPay so the user can try again.
            unlockViews();
        }
    }

    /**
     * Any logout broadcast on the bus closes this screen. Other MyEvent ids are ignored here.
     */
    public void onEventMainThread(MyEvent event) {
        if (event != null && event.getId() == EventUtils.logoutEid) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PingxxUtil.REQUEST_CODE_PINGXX) { //ping++
            if (resultCode == Activity.RESULT_OK) {
                // "success" confirms with the server, "cancel" shows the cancel tip, and any other
                // value is shown together with error_msg and extra_msg through showMsg.
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    callServerToUpdateOrderStatus();
                } else if ("cancel".equals(result)) {
                    String tips = getString(R.string.tips_cancel_paying_bill);
                    showMsg(tips, null, null);
                } else {
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg");
                    showMsg(result, errorMsg, extraMsg);
                }
            } else {
                // Any result code other than RESULT_OK is treated as a user cancel.
                showMsg("支付已取消!", null, null);
            }
        } else if (requestCode == 1356) { // allinpay
            // A null intent ends the allinpay branch without any message.
            if (data != null) {
                String payRes = null;
                try {
                    // payRes is set before the three later reads. If one of those keys is missing,
                    // the exception is caught and payRes still holds the result; their values are
                    // not used.
                    JSONObject resultJson = new JSONObject(data.getExtras().getString("result"));
                    payRes = resultJson.getString("allinpay_pay_res");
                    resultJson.getString("payAmount");
                    resultJson.getString("payTime");
                    resultJson.getString("payOrderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the success and fail values act. Any other non-null value shows nothing.
                if (payRes != null) {
                    if (payRes.equals("allinpay_pay_success")) {
                        callServerToUpdateOrderStatus();
                    } else if (payRes.equals("allinpay_pay_fail")) {
                        showMsg("支付失败!", null, null);
                    }
                } else {
                    showMsg("支付失败!", null, null);
                }
            }
        } else {
            // Request codes not handled here go to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same credential choice and ID_TASK_START as the other request starters. Here
     * ID_TASK_FINISHED comes from getPoints' onFinish.
     */
    private void toGetPoints() {
        if (payModel == null) {
            userModel = new UserModel();
        }

        UserFullInfo info = LoginPresenter.getInstance().getUserInfo();

        String accessToken;
        long loginTime;

        if (info != null) {
            accessToken = info.accessToken;
            loginTime = info.loginTime;
        } else {
            accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
            loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        }

        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        getPoints(accessToken, loginTime);
    }

    /**
     * On 201 this retries itself with refreshed credentials. Failures are only reported; no
     * ID_PAY_FAILED is posted.
     */
    private void getPoints(final String accessToken, final long loginTime) {
        userModel.getPoints(accessToken, new BaseProtocolCallback<Points>() {
            @Override
            public void onSuccess(Result result, Points data) {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_GET_POINTS_SUCCESS, data));
            }

            @Override
            public void onProtocolError(Result result) {
                if (200 == result.errCode) {
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, ActivityPayBill.this));
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            getPoints(data.accessToken, data.loginTime);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            ApiUtil.onProtocolError(ActivityPayBill.this, result);
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onError(RetrofitError error) {
                            ApiUtil.onError(ActivityPayBill.this, error);
                        }
                    });
                } else {
                    ApiUtil.onProtocolError(ActivityPayBill.this, result);
                }
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
            }

            @Override
            public void onError(RetrofitError error) {
                ApiUtil.onError(ActivityPayBill.this, error);
            }
        });
    }


    /**
     * Unlike the order and points starters, this one creates userModel itself when it is missing.
     */
    private void toBindAllInPayId(final boolean isCredit) {
        if (userModel == null) {
            userModel = new UserModel();
        }

        UserFullInfo info = LoginPresenter.getInstance().getUserInfo();

        String accessToken;
        long loginTime;

        if (info != null) {
            accessToken = info.accessToken;
            loginTime = info.loginTime;
        } else {
            accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
            loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        }

        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        bindAllInPayId(loginTime, accessToken, isCredit);
    }

    /**
     * Takes loginTime before accessToken, the reverse of the other request helpers, so keep the
     * argument order when calling or retrying.
     */
    private void bindAllInPayId(final long loginTime, final String accessToken, final boolean isCredit) {
        userModel.bindAllInPayId(accessToken, isCredit, new BaseProtocolCallback<UserSimpleInfo>() {
            @Override
            public void onSuccess(Result result, UserSimpleInfo data) {
                // Only the ID of the chosen mode is copied into the cached user info. With no
                // cached info nothing is stored, and the restarted onPay falls back to shared
                // preferences.
                UserFullInfo info = LoginPresenter.getInstance().getUserInfo();

                if (info != null) {
                    if (isCredit) {
                        info.allInPayCreditId = data.allInPayCreditId;
                    } else {
                        info.allInPayId = data.allInPayId;
                    }
                    LoginPresenter.getInstance().updateUserInfo(info);
                }

                // Handled by calling onPay again, which now finds the ID and continues to the
                // balance and charge steps.
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_BIND_ALL_IN_PAY_SUCCESS, null));
            }

            @Override
            public void onProtocolError(Result result) {
                if (200 == result.errCode) {
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, ActivityPayBill.this));
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            bindAllInPayId(data.loginTime, data.accessToken, isCredit);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            ApiUtil.onProtocolError(ActivityPayBill.this, result);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onError(RetrofitError error) {
                            ApiUtil.onError(ActivityPayBill.this, error);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }
                    });
                } else {
                    ApiUtil.onProtocolError(ActivityPayBill.this, result);
                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                }
            }

            @Override
            public void onFinish() {
                // Pairs with the ID_TASK_START posted by toBindAllInPayId.
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
            }

            @Override
            public void onError(RetrofitError error) {
                ApiUtil.onError(ActivityPayBill.this, error);
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
            }
        });
    }

    private void toGetCharge(String payType) {
        if (payModel == null) {
            payModel = new PayModel();
        }

        UserFullInfo info = LoginPresenter.getInstance().getUserInfo();

        String accessToken;
        long loginTime;

        if (info != null) {
            accessToken = info.accessToken;
            loginTime = info.loginTime;
        } else {
            accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
            loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        }

        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        getCharge(accessToken, loginTime, payType, orderId);
    }

    /**
     * On success the raw charge string is posted. The event handler routes it to PingxxUtil or
     * parses it as an Order, depending on the ticked checkbox.
     */
    private void getCharge(final String accessToken, final long loginTime, final String payType, final String orderId) {
        payModel.getCharge(accessToken, orderId, payType, new BaseProtocolCallback<String>() {
            @Override
            public void onSuccess(Result result, String data) {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_GET_CHARGE_SUCCESS, data));
            }

            @Override
            public void onProtocolError(Result result) {
                if (200 == result.errCode) {
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, ActivityPayBill.this));
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            getCharge(data.accessToken, data.loginTime, payType, orderId);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            ApiUtil.onProtocolError(ActivityPayBill.this, result);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onError(RetrofitError error) {
                            ApiUtil.onError(ActivityPayBill.this, error);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }
                    });
                } else {
                    ApiUtil.onProtocolError(ActivityPayBill.this, result);
                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                }
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
            }

            @Override
            public void onError(RetrofitError error) {
                ApiUtil.onError(ActivityPayBill.this, error);
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
            }
        });
    }

    private void toUseRestAmount(double useRestAmount) {
        if (payModel == null) {
            payModel = new PayModel();
        }

        UserFullInfo info = LoginPresenter.getInstance().getUserInfo();

        String accessToken;
        long loginTime;

        if (info != null) {
            accessToken = info.accessToken;
            loginTime = info.loginTime;
        } else {
            accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
            loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        }

        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        useRestAmount(accessToken, loginTime, orderId, useRestAmount);
    }

    /**
     * On 201 it retries with refreshed credentials and the same amount. Other failures post
     * ID_PAY_FAILED so onPay's lock is released.
     */
    private void useRestAmount(final String accessToken, final long loginTime, final String orderId, final double useRestAmount) {
        payModel.useRestAmount(accessToken, orderId, useRestAmount, new BaseProtocolCallback<com.android.shctp.jifenmao.model.data.Order>() {
            @Override
            public void onSuccess(Result result, com.android.shctp.jifenmao.model.data.Order data) {
                // mData is updated before the event so a later onPay sees a matching balance and
                // goes straight to the charge.
                mData.useRestAmount = data.useRestAmount;
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_USE_REST_AMOUNT_SUCCESS, data));
            }

            @Override
            public void onProtocolError(Result result) {
                if (200 == result.errCode) {
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, ActivityPayBill.this));
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            useRestAmount(data.accessToken, data.loginTime, orderId, useRestAmount);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            ApiUtil.onProtocolError(ActivityPayBill.this, result);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onError(RetrofitError error) {
                            ApiUtil.onError(ActivityPayBill.this, error);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }
                    });
                } else {
                    ApiUtil.onProtocolError(ActivityPayBill.this, result);
                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                }
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
            }

            @Override
            public void onError(RetrofitError error) {
                ApiUtil.onError(ActivityPayBill.this, error);
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
            }
        });
    }

    /**
     * Picks the account ID for the chosen mode, from cached info first and preferences otherwise,
     * and builds the allinpay charge with the default product name. With an ID present the charge
     * is posted at once. Otherwise it waits for autoLogin and then posts the same prebuilt charge.
     */
    private void payWithAllInPay(com.android.shctp.jifenmao.model.data.Order order, final boolean isCreditPay) {
        UserFullInfo info = LoginPresenter.getInstance().getUserInfo();

        String accessToken;
        long loginTime;
        String allInPayId;

        if (info != null) {
            accessToken = info.accessToken;
            loginTime = info.loginTime;
            if (isCreditPay) {
                allInPayId = info.allInPayCreditId;
            } else {
                allInPayId = info.allInPayId;
            }
        } else {
            accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
            loginTime = SharePreferenceUtils.getInstance().getLoginTime();
            if (isCreditPay) {
                allInPayId = SharePreferenceUtils.getInstance().getAllInPayCreditId();
            } else {
                allInPayId = SharePreferenceUtils.getInstance().getAllInPayId();
            }
        }

        final String charge = ApiUtil.getAllInPayCharge(isCreditPay, allInPayId, order, getString(R.string.default_product_name));

        if (!TextUtils.isEmpty(allInPayId)) {
            EventBus.getDefault().post(new PayEvent(PayEvent.ID_TO_ALL_IN_PAY, charge));
            return;
        }

        LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
            @Override
            public void onSuccess(Result result, UserFullInfo data) {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TO_ALL_IN_PAY, charge));
            }

            @Override
            public void onProtocolError(Result result) {
                ApiUtil.onProtocolError(ActivityPayBill.this, result);
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(RetrofitError error) {
                ApiUtil.onError(ActivityPayBill.this, error);
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
            }
        });
    }

    /**
     * Sends nothing when the intent had no positive client id. Both successful payment paths call
     * this.
     */
    private void pushMessageToSeller() {
        if (0 < shopClientId)
        {
            String tips = ApiUtil.getPushUpdateOrderStatusString(shopClientId, orderId);

            PushModel.getInstance().send(tips);
        }
    }

    /**
     * Called after an SDK reports success. The server's answer drives
     * ID_PAY_UPDATE_ORDER_STATUS_SUCCESS and the detail screen.
     */
    private void callServerToUpdateOrderStatus() {
        UserFullInfo info = LoginPresenter.getInstance().getUserInfo();

        String accessToken;
        long loginTime;

        if (info != null) {
            accessToken = info.accessToken;
            loginTime = info.loginTime;
        } else {
            accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
            loginTime = SharePreferenceUtils.getInstance().getLoginTime();
        }

        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        callServerToUpdateOrderStatus(accessToken, loginTime, orderId);
    }

    /**
     * Also the retry target after autoLogin on 201. Failures here post no ID_PAY_FAILED, because
     * the views were already unlocked when the charge arrived.
     */
    private void callServerToUpdateOrderStatus(final String accessToken, final long loginTime,
                                               final String orderId) {
        if (payModel == null) {
            payModel = new PayModel();
        }
        payModel.updateOrderStatus(accessToken, orderId, new BaseProtocolCallback<com.android.shctp.jifenmao.model.data.Order>() {

            @Override
            public void onSuccess(Result result,
                                  com.android.shctp.jifenmao.model.data.Order data) {

                // Publish message to the seller.
                pushMessageToSeller();
                // The seller push happens before the event, so it is sent even though this screen
                // finishes while handling it.
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_UPDATE_ORDER_STATUS_SUCCESS, data));
            }

            @Override
            public void onProtocolError(Result result) {
                if (200 == result.errCode) {
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, ActivityPayBill.this));
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            callServerToUpdateOrderStatus(data.accessToken, data.loginTime, orderId);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            ApiUtil.onProtocolError(ActivityPayBill.this, result);
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onError(RetrofitError error) {
                            ApiUtil.onError(ActivityPayBill.this, error);
                        }
                    });
                } else {
                    ApiUtil.onProtocolError(ActivityPayBill.this, result);
                }
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
            }

            // The retry is given no callback, so no success event or detail screen can follow from
            // it.
            @Override
            public void onError(RetrofitError error) {
                // retry once without a callback
                payModel.updateOrderStatus(accessToken, orderId, null);
            }
        });
    }

    /**
     * Broadcast for other subscribers on the bus. This class's own MyEvent handler reacts only to
     * logout.
     */
    private void toUpdatePoints() {
        EventBus.getDefault().post(new MyEvent(EventUtils.requestUpdateScoreEId, null));
    }

    /**
     * Non-empty parts are joined by newlines. For example ("fail", "code 1", "") shows "fail\ncode
     * 1".
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (!TextUtils.isEmpty(msg1)) {
            str += "\n" + msg1;
        }
        if (!TextUtils.isEmpty(msg2)) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Disables these three controls while a request chain runs, so a second tap cannot start a
     * parallel payment.
     */
    private void lockViews() {
        rlAllInPay.setEnabled(false);
        rlWxPay.setEnabled(false);
        btnPay.setEnabled(false);
    }

    /**
     * Reverses lockViews for the same three controls.
     */
    private void unlockViews() {
        rlAllInPay.setEnabled(true);
        rlWxPay.setEnabled(true);
        btnPay.setEnabled(true);
    }
}
