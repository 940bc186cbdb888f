/*
 * Lets a logged-in user top up a wallet balance: the typed amount is confirmed, a bottom sheet
 * picks a payment route, and the server is asked for a charge. Each network step reports its
 * result by posting a PayEvent on the EventBus, and onEventMainThread(PayEvent) picks it up on the
 * main thread and starts the next step. Payment screens report back through onActivityResult,
 * which confirms the order with the server. An expired-token reply (code 201) triggers an
 * automatic login and repeats the failed call with the new credentials. The orderId field carries
 * the order from charge parsing to that confirmation.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.allinpay.appayassistex.APPayAssistEx;
import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.dialog.BottomDialogBuilder;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.PayEvent;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.PayModel;
import com.android.shctp.jifenmao.model.UserModel;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.RechargeOrder;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingplusplus.android.util.PingxxUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class WattleRechargeActivity extends BaseActivity implements TextWatcher,View.OnClickListener{
    private double menony = 0;
    /**
     * Read once in onCreate and used only for the balance shown in init(); later steps fetch the
     * user from LoginPresenter instead.
     */
    private UserFullInfo user;
    private PayModel payModel;
    private UserModel userModel;
    /**
     * Set when a charge is parsed in the PayEvent handler and read by
     * callServerToUpdateOrderStatus(); it stays null until a charge request succeeds.
     */
    private String orderId = null;
    @InjectView(R.id.guide_bar)
    GuideBar bar;
    @InjectView(R.id.tv_jfen)
    TextView tv_jfen;
    @InjectView(R.id.tv_wallet)
    TextView tv_wallet;
    @InjectView(R.id.et_point)
    EditText et_point;

    /**
     * The order matters: views must be injected before init() touches them, and payModel must
     * exist before any charge request. Registering on the EventBus here pairs with unregistering
     * in onDestroy. Because init() reads the balance of the cached user, a user must be logged in
     * when this screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_monery);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        user = MyApplication.getInstance().getUserInfo();
        payModel = new PayModel();
        init();
    }

    /**
     * The right action of the guide bar is handled by this activity's onClick, and this activity
     * as text watcher keeps the credited-amount label in step with the input.
     */
    public void init() {
        bar.setCenterText("零钱充值");
        bar.setRightText("零钱明细");
        bar.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setOnRightViewClickListener(this);
        // The balance is shown as stored after a yuan sign, with no formatting; user and its
        // points must be non-null here.
        tv_wallet.setText("￥" + user.points.restAmount);
        et_point.addTextChangedListener(this); 
    }

    /**
     * The screen closes when either the shop password changes or the user logs out; MyEvent ids
     * other than these two are ignored. EventBus runs this on the main thread because of the
     * onEventMainThread name.
     */
    public void onEventMainThread(MyEvent event){
        if(null != event && event.getId() == EventUtils.shopPasswdChangeEId){
            finish();
        }
        if(event != null && event.getId() == EventUtils.logoutEid ){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, PayEvents posted later by server callbacks still in flight are no
        // longer received by this screen.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks the typed amount before anything is sent. Empty or unparsable text gives the same
     * enter-an-amount toast, and exactly zero gives its own toast. A valid amount opens a confirm
     * dialog. For example, "12.5" parses to 12.5, and the dialog asks to confirm 12.5 yuan.
     */
    @OnClick(R.id.btn_sure)
    public void change(){
        if (TextUtils.isEmpty(et_point.getText())) {
            Toast.makeText(WattleRechargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
        } else {
            final double cash;
            try {
                // parseDouble also accepts forms such as "1e2", which becomes 100.0 and goes on
                // like any other amount.
                cash = Double.parseDouble(et_point.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(WattleRechargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                return;
            }
            if (0f == cash) {
                Toast.makeText(WattleRechargeActivity.this, "充值金额为0", Toast.LENGTH_SHORT).show();
            } else {
                // Without a network connection the toast is shown and nothing else happens.
                if (!AndroidUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.txt_bad_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                menony = 1*cash;
                if (AndroidUtil.isNetworkAvailable(this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage("确定充值" + cash + "元到零钱？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cash is final so this listener can capture it. recharge opens only
                            // when the user confirms; the negative button just closes the dialog.
                            recharge(WattleRechargeActivity.this,cash);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    Toast.makeText(WattleRechargeActivity.this, getString(R.string.txt_bad_network), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    /**
     * Shows the credited amount rounded to a whole number. Math.round returns a long that is
     * stored in the double field, so typing "12.6" shows 13.0 and "12.4" shows 12.0. Empty or
     * unparsable text shows the label with no amount.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            tv_jfen.setText("到账金额：");
        } else {
            double temp;
            try {
                temp = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                tv_jfen.setText("到账金额：");
                return;
            }
            menony = Math.round(1*temp);
            tv_jfen.setText("到账金额：" + menony);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Only the guide bar's right action is wired to this method in init(). It opens
     * ActivityRecommend with a type extra that selects the recharge detail list.
     */
    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.setClass(this, ActivityRecommend.class);
        it.putExtra("type","moneny_recharge_detail");
        startActivity(it);
    }
    /**
     * Shows a cancelable bottom sheet with three pay routes. Each route builds a PayData with the
     * confirmed amount and closes the sheet once its request has started. The two allinpay routes
     * differ only in isCredit and in which stored id they check. When that id is empty, the
     * account is bound first, and the binding success event later moves on to the charge request.
     */
    public void recharge(Context context, final double amount) {
        BottomDialogBuilder builder = new BottomDialogBuilder(context);
        final Dialog dlg = builder.setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setContentView(R.layout.bottom_dialog_pay_type_selector)
                .showTitle(false)
                .build();

        View vAllInPay = dlg.findViewById(R.id.rl_all_in_pay_container);
        View vAllInCreditPay = dlg.findViewById(R.id.rl_all_in_credit_pay_container);
        View vWeChat = dlg.findViewById(R.id.rl_weixin_pay_container);
        Button btnCancel = (Button) dlg.findViewById(R.id.btn_cancel);

        vAllInPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PayData payData = new PayData();
                payData.amount = amount;
                payData.payType = "allinpay";
                payData.isCredit = false;
                UserFullInfo user = LoginPresenter.getInstance().getUserInfo();
                // The id comes from the in-memory user when there is one, otherwise from shared
                // preferences; null or empty means no account is bound yet.
                if (TextUtils.isEmpty(user != null ? user.allInPayId : SharePreferenceUtils.getInstance().getAllInPayId())) {
                    toBindAllInPayId(payData);
                } else {
                    toGetRechargeCharge(payData);
                }
                dlg.dismiss();
            }
        });

        vAllInCreditPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PayData payData = new PayData();
                payData.amount = amount;
                payData.payType = "allinpay";
                payData.isCredit = true;
                UserFullInfo user = LoginPresenter.getInstance().getUserInfo();
                if (TextUtils.isEmpty(user != null ? user.allInPayCreditId : SharePreferenceUtils.getInstance().getAllInPayCreditId())) {
                    toBindAllInPayId(payData);
                } else {
                    toGetRechargeCharge(payData);
                }
                dlg.dismiss();
            }
        });

        vWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PayData payData = new PayData();
                payData.amount = amount;
                payData.payType = "wx";
                payData.isCredit = false;
                // The wx route needs no binding and goes straight to the charge request.
                toGetRechargeCharge(payData);
                dlg.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, not dismiss, so this button takes the same path as a tap outside the
                // sheet or the back key.
                dlg.cancel();
            }
        });
        dlg.show();
    }

    /**
     * Takes credentials from the in-memory user, or from shared preferences when there is none.
     */
    private void toGetRechargeCharge(PayData payData) {
        if (payModel == null) {
            payModel = new PayModel();
        }
        UserFullInfo user = LoginPresenter.getInstance().getUserInfo();
        String token = null;
        long timeStamp = 0L;
        if (user != null) {
            token = user.accessToken;
            timeStamp = user.loginTime;
        } else {
            token = SharePreferenceUtils.getInstance().getAccess_Token();
            timeStamp = SharePreferenceUtils.getInstance().getLoginTime();
        }
        // TASK_START shows the progress dialog before the request; the request's onFinish posts
        // the matching TASK_FINISHED.
        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        getRechargeCharge(token, timeStamp, payData);
    }

    /**
     * Requests a charge for the amount and pay type, stamped with the current time in whole
     * seconds (for example 5,999 ms becomes 5). On success, the PayData and the charge string
     * travel together in one Object array to the PayEvent handler. Code 200 posts a ConflictEvent,
     * and 201 logs in again and retries. Any other protocol error or a network error is shown and
     * followed by PAY_FAILED.
     */
    private void getRechargeCharge(final String token, final long timeStamp, final PayData payData) {
        payModel.getRechargeCharge(token, payData.amount,
                payData.payType, System.currentTimeMillis() / 1000L,
                new BaseProtocolCallback<String>() {

                    @Override
                    public void onSuccess(Result result, String charge) {
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_GET_CHARGE_SUCCESS, new Object[]{payData, charge}));
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        if (200 == result.errCode) {
                            //账号冲突被迫下线
                            EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId,WattleRechargeActivity.this));
                        } else if (201 == result.errCode) {
                            //Token 失效
                            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(token, timeStamp) {
                                @Override
                                public void onSuccess(Result result, UserFullInfo data) {
                                    // The retry runs this same method, so another 201 logs in and
                                    // retries again. TASK_START is not posted again for the retry.
                                    getRechargeCharge(data.accessToken, data.loginTime, payData);
                                }

                                @Override
                                public void onProtocolError(Result result) {
                                    ApiUtil.onProtocolError(WattleRechargeActivity.this, result);
                                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onError(RetrofitError error) {
                                    ApiUtil.onError(WattleRechargeActivity.this, error);
                                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                                }
                            });
                        } else {
                            ApiUtil.onProtocolError(WattleRechargeActivity.this, result);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // TASK_FINISHED makes the PayEvent handler dismiss the progress dialog.
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        ApiUtil.onError(WattleRechargeActivity.this, error);
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                    }
                });
    }
    /**
     * Builds the allinpay charge from the order, the stored id that matches the credit flag, and
     * the app's default product name. Credentials and id come from the in-memory user, or from
     * shared preferences when there is none.
     */
    private void payWithAllInPay(final Order order, final boolean isCreditPay) {
        UserFullInfo user = LoginPresenter.getInstance().getUserInfo();
        String token = null;
        long timeStamp = 0L;
        String allInPayId= null;
        if (user != null) {
            token = user.accessToken;
            timeStamp = user.loginTime;
            if (isCreditPay) {
                allInPayId = user.allInPayCreditId;
            } else {
                allInPayId = user.allInPayId;
            }
        } else {
            token = SharePreferenceUtils.getInstance().getAccess_Token();
            timeStamp = SharePreferenceUtils.getInstance().getLoginTime();
            if (isCreditPay) {
                allInPayId = SharePreferenceUtils.getInstance().getAllInPayCreditId();
            } else {
                allInPayId = SharePreferenceUtils.getInstance().getAllInPayId();
            }
        }
        final String charge = ApiUtil.getAllInPayCharge(isCreditPay, allInPayId, order, getString(R.string.default_product_name));
        // With a stored id, payment starts at once through event 101. Otherwise an automatic login
        // runs first, and on success the charge is rebuilt with the id the login returns.
        if (!TextUtils.isEmpty(allInPayId)) {
            EventBus.getDefault().post(new PayEvent(PayEvent.ID_TO_ALL_IN_PAY, charge));
        } else {
            LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(token, timeStamp) {
                @Override
                public void onSuccess(Result result, UserFullInfo data) {
                    String freshId = isCreditPay ? data.allInPayCreditId : data.allInPayId;
                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_TO_ALL_IN_PAY, ApiUtil.getAllInPayCharge(isCreditPay, freshId, order, getString(R.string.default_product_name))));
                }

                @Override
                public void onProtocolError(Result result) {
                    ApiUtil.onProtocolError(WattleRechargeActivity.this, result);
                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(RetrofitError error) {
                    ApiUtil.onError(WattleRechargeActivity.this, error);
                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                }
            });
        }
    }

    /**
     * Uses the same credential fallback as toGetRechargeCharge. This TASK_START pairs with the
     * TASK_FINISHED posted by the bind request's onFinish.
     */
    private void toBindAllInPayId(final PayData data) {
        if (userModel == null) {
            userModel = new UserModel();
        }
        UserFullInfo user = LoginPresenter.getInstance().getUserInfo();
        String token = null;
        long timeStamp = 0L;
        if (user != null) {
            token = user.accessToken;
            timeStamp = user.loginTime;
        } else {
            token = SharePreferenceUtils.getInstance().getAccess_Token();
            timeStamp = SharePreferenceUtils.getInstance().getLoginTime();
        }
        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        bindAllInPayId(timeStamp, token, data);
    }

    /**
     * Asks the server to bind an id of the kind chosen by isCredit. The parameters are time stamp
     * first, then token, the reverse of getRechargeCharge, and the retry after automatic login
     * keeps that order. Errors split on 200, 201 and other codes as in getRechargeCharge.
     */
    private void bindAllInPayId(final long timeStamp, final String token, final PayData payData) {
        userModel.bindAllInPayId(token, payData.isCredit, new BaseProtocolCallback<UserSimpleInfo>() {
            @Override
            public void onSuccess(Result result, UserSimpleInfo data) {
                UserFullInfo user = LoginPresenter.getInstance().getUserInfo();
                // The new id is written only into the in-memory user; with no user in memory it is
                // not stored anywhere here. The success event still carries the PayData on to the
                // charge request.
                if (user != null && payData.isCredit) {
                    user.allInPayCreditId = data.allInPayCreditId;
                } else if (user != null) {
                    user.allInPayId = data.allInPayId;
                }
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_BIND_ALL_IN_PAY_SUCCESS, payData));
            }

            @Override
            public void onProtocolError(Result result) {
                if (200 == result.errCode) {
                    //账号冲突被迫下线
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, WattleRechargeActivity.this));
                } else if (201 == result.errCode) {
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(token, timeStamp){

                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // A retry that gets 201 again logs in again; TASK_START is not posted
                            // a second time.
                            bindAllInPayId(data.loginTime, data.accessToken, payData);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            ApiUtil.onProtocolError(WattleRechargeActivity.this, result);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(RetrofitError error) {
                            ApiUtil.onError(WattleRechargeActivity.this, error);
                            EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                        }
                    });
                 } else {
                    ApiUtil.onProtocolError(WattleRechargeActivity.this, result);
                    EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
                }
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
            }

            @Override
            public void onError(RetrofitError error) {
                ApiUtil.onError(WattleRechargeActivity.this, error);
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_FAILED, null));
            }
        });
    }

    /**
     * Moves the flow forward on the main thread. Bind success starts the charge request. Charge
     * success parses the charge for its pay type and records orderId. The allinpay charge event
     * launches the payment assistant. Order-status success updates the level and leaves the
     * screen. Task start and finish show and hide the shared progress dialog. Events with any
     * other id are ignored.
     */
    public void onEventMainThread(PayEvent event) {
        if(PayEvent.ID_BIND_ALL_IN_PAY_SUCCESS == event.id) {
            //通联绑定成功
            PayData payData = (PayData) event.getData();
            toGetRechargeCharge(payData);
        }else if (PayEvent.ID_PAY_GET_CHARGE_SUCCESS == event.id) {
            Object[] datas = (Object[]) event.getData();
            PayData payData = (PayData) datas[0];
            String charge = (String) datas[1];
            if ("wx".equals(payData.payType)) {
                // For wx the charge is JSON whose order_no field becomes orderId. The whole charge
                // string goes to PingxxUtil, whose result comes back in onActivityResult under
                // PingxxUtil.REQUEST_CODE_PINGXX.
                orderId = new Gson().fromJson(charge, JsonObject.class).get("order_no").getAsString();
                PingxxUtil.pay(WattleRechargeActivity.this, charge, getPackageName());
            } else if ("allinpay".equals(payData.payType)) {
                // Gson returns null for a null or empty charge string, and that case shows the
                // pay-failed tips instead of paying.
                Order order = new Gson().fromJson(charge, Order.class);
                if (order == null) {
                    showMsg(getString(R.string.tips_pay_failed), null, null);
                } else {
                    orderId = order.orderId;
                    payWithAllInPay(order, payData.isCredit);
                }
            }
        }
        // 通联支付充值
        else if(PayEvent.ID_TO_ALL_IN_PAY == event.id) {
            String charge = (String) event.getData();
            // The charge string and "00" are passed to APPayAssistEx as given, with this activity
            // as the caller.
            APPayAssistEx.startPay(this, charge,
                    "00");
        }
        // 充值成功
        else if (PayEvent.ID_PAY_UPDATE_ORDER_STATUS_SUCCESS == event.id) {
            // The level in the returned order updates the cached user, whose title becomes "V"
            // plus the level (level 3 gives "V3"), and the shop grade. Requests to refresh the
            // score and grade are then broadcast.
            RechargeOrder data = (RechargeOrder) event.getData();
            UserFullInfo u = MyApplication.getInstance().getUserInfo();
            if (u != null) {
                u.levelId = data.user.levelId;
                u.level_title = "V"+data.user.levelId;
                MyApplication.getInstance().setUserInfo(u);
            }
            ShopDataUtils.getInstance().setGrade(data.user.levelId);
            EventBus.getDefault().post(new MyEvent(EventUtils.requestUpdateScoreEId, null));
            if(data.user != null){
                EventBus.getDefault().post(new MyEvent(EventUtils.requestUpdateGrade, data.user.levelId));
            }
            // The charged amount is rounded for the success screen: 12.5 becomes "13" and 12.4
            // becomes "12". finish() then closes the recharge screen behind it.
            String ss = String.valueOf(Math.round(data.chargeAmount));
            Intent it = new Intent();
            it.setClass(this, ActivityConvertSuccess.class);
            it.putExtra("mode", ActivityConvertSuccess.MenonyRechargeMode);
            it.putExtra("convertValue", ss);
            startActivity(it);
            finish();
        }else if(event.id == PayEvent.ID_TASK_START){
            MyProgressDialog.showDialog(this, null, false);
        }else if(event.id == PayEvent.ID_TASK_FINISHED){
            MyProgressDialog.dismiss();
        }
    }

    /**
     * Two payment results arrive here: PingxxUtil's request code and 1356. A success in either one
     * confirms the order held in orderId with the server; other outcomes show a message. Every
     * other request code goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PingxxUtil.REQUEST_CODE_PINGXX) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK carries pay_result. "success" and "cancel" each have their own
                // branch, and any other value is shown together with its error and extra messages.
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    callServerToUpdateOrderStatus();
                } else if ("cancel".equals(result)) {
                    String tips = getString(R.string.tips_cancel_paying_bill);
                    showMsg(tips, null, null);
                } else {
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                    showMsg(result, errorMsg, extraMsg);
                }
            } else {
                showMsg("支付已取消!", null, null);
            }
        } else if (requestCode == 1356) {
            // A null result intent for this code shows nothing.
            if (data != null) {
                String payRes = null;
                try {
                    // The result extra is a JSON string. payRes is read first, so a later missing
                    // key throws after payRes is already set, and the flow still goes on. Only a
                    // missing or unparsable allinpay_pay_res leaves payRes null and shows the
                    // failure message.
                    JSONObject result = new JSONObject(data.getExtras().getString("result"));
                    payRes = result.getString("allinpay_pay_res");
                    result.getString("payAmount");
                    result.getString("payTime");
                    result.getString("payOrderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (payRes != null) {
                    if (payRes.equals("allinpay_pay_success")) {
                        callServerToUpdateOrderStatus();
                    } else if(payRes.equals("allinpay_pay_fail")) {
                        showMsg("支付失败!", null, null);
                    }
                } else {
                    showMsg("支付失败!", null, null);
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Takes credentials the same way as the other entry points and confirms the order saved in
     * orderId.
     */
    private void callServerToUpdateOrderStatus(){
        UserFullInfo user = LoginPresenter.getInstance().getUserInfo();
        String token = null;
        long timeStamp = 0L;
        if (user != null) {
            token = user.accessToken;
            timeStamp = user.loginTime;
        } else {
            token = SharePreferenceUtils.getInstance().getAccess_Token();
            timeStamp = SharePreferenceUtils.getInstance().getLoginTime();
        }
        callServerToUpdateOrderStatus(token, timeStamp, orderId);
    }
    /**
     * Event 60 on success closes the flow. A 201 error retries after automatic login. Error codes
     * other than 200 and 201 are shown to the user.
     */
    private void callServerToUpdateOrderStatus(final String token, final long timeStamp, final String orderId){
        // Because TASK_START is posted inside this method, a retry after automatic login shows the
        // progress dialog again.
        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        payModel.updateRechargeOrderStatus(token, orderId, new BaseProtocolCallback<RechargeOrder>() {
            @Override
            public void onSuccess(Result result, RechargeOrder data) {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_PAY_UPDATE_ORDER_STATUS_SUCCESS, data));
            }

            @Override
            public void onProtocolError(Result result) {
                if(200 == result.errCode){
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId,WattleRechargeActivity.this));
                }else if(201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(token,timeStamp){
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            callServerToUpdateOrderStatus(data.accessToken, data.loginTime, orderId);
                        }

                        @Override
                        public void onFinish() {
                        }

                        // Unlike the charge and bind flows, failures here post no PAY_FAILED
                        // event; the error is only shown.
                        @Override
                        public void onProtocolError(Result result) {
                            ApiUtil.onProtocolError(WattleRechargeActivity.this, result);
                        }

                        @Override
                        public void onError(RetrofitError error) {
                            ApiUtil.onError(WattleRechargeActivity.this, error);
                        }
                    });
                } else {
                    ApiUtil.onProtocolError(WattleRechargeActivity.this, result);
                }
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
            }

            @Override
            public void onError(RetrofitError error) {
                // On a network error, the error is shown and updateOrderStatus is sent with no
                // callback, so no result reaches this screen.
                ApiUtil.onError(WattleRechargeActivity.this, error);
                payModel.updateOrderStatus(token,orderId,null);
            }
        });
    }
    // 把支付结果消息显示给用户
    public void showMsg(String title, String msg1, String msg2) {
        // Adds each optional message on its own line and skips null or empty ones: ("fail", null,
        // "x") gives "fail\nx". The result appears in a dialog with a single OK button.
        String message = title;
        if (!TextUtils.isEmpty(msg1)) {
            message += "\n";
            message += msg1 ;
        }

        if (!TextUtils.isEmpty(msg2)) {
            message += "\n" ;
            message += msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Carries one pay choice through the bind, charge and payment events: the confirmed amount,
     * the pay type that the PayEvent handler branches on ("wx" or "allinpay"), and isCredit, which
     * picks the credit id for allinpay and is false for wx.
     */
    private static class PayData {
        public double amount;
        public String payType;
        public boolean isCredit;
    }
}
