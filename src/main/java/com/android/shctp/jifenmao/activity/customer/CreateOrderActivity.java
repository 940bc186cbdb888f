/*
 * Lets a customer enter a consumption amount, plus an amount that gets no discount, for one shop,
 * then creates an order and opens the bill payment screen. onCreate reads the shop id from the
 * intent, connects the custom pay keyboard to both amount fields, and requests the shop's info.
 * Network results come back as EventBus events handled on the main thread: shop info is stored in
 * shopInfo and rendered, and a created order starts ActivityPayBill. The keyboard's done action
 * validates the amounts and creates the order, but only once shopInfo has loaded. PayEvent task
 * start and finish events show and dismiss a progress dialog around each request.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.CircleImageView;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.ui.widget.ImageLoaderUtil;
import com.android.common.lib.util.ui.UIUtils;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.PayEvent;
import com.android.shctp.jifenmao.activity.shop.ActivityPaymentRecords;
import com.android.shctp.jifenmao.keyboard.OnPayKeyboardActionListener;
import com.android.shctp.jifenmao.keyboard.PayKeyboardView;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.ShopModel;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

import retrofit.RetrofitError;

public class CreateOrderActivity extends BaseFragmentActivity {

    /**
     * Intent extra holding the shop id; if it is missing, getLong yields 0.
     */
    public static final String KEY_SHOP_ID = "shop_id";

    @InjectView(R.id.guide_bar)
    GuideBar guide;
    @InjectView(R.id.container)
    View container;
    @InjectView(R.id.civ_portrait)
    CircleImageView civShopImage;
    @InjectView(R.id.tv_shop_id)
    TextView tvShopId;
    @InjectView(R.id.tv_shop_name)
    TextView tvShopName;
    @InjectView(R.id.tv_label_rebate_rate)
    TextView tvRebateRate;
    @InjectView(R.id.et_no_favourable_sum)
    EditText etNotFavourableSum;
    @InjectView(R.id.et_consume_sum)
    EditText etConsumeSum;
    @InjectView(R.id.keyboardView)
    protected PayKeyboardView kv;

    /**
     * Stays 0 when the intent has no extras.
     */
    private long shopId;
    /**
     * Stays null until the shop-info event arrives; createOrder fetches again while it is null.
     */
    private ShopFullInfo shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            shopId = b.getLong(KEY_SHOP_ID);
        }

        setContentView(R.layout.fragment_consume_collection_with_keyboard);
        // Must follow setContentView, because injection looks the views up in the content that was
        // just set.
        ButterKnife.inject(this);
        // Registration is what lets the onEventMainThread handlers receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        guide.setOnLeftViewClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        guide.setOnRightViewClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(CreateOrderActivity.this, ActivityPaymentRecords.class);
                        startActivity(i);
                    }
                }
        );
        etConsumeSum.setOnTouchListener(
                new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On finger lift, hide the system keyboard and point the pay keyboard at
                        // this field; returning false lets the EditText still process the touch
                        // itself.
                        if (MotionEvent.ACTION_UP == event.getAction()) {
                            UIUtils.hideSysKeyboard(etConsumeSum);
                            showKeyboard(etConsumeSum);
                        }
                        return false;
                    }
                }
        );
        etNotFavourableSum.setOnTouchListener(
                new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEvent.ACTION_UP == event.getAction()) {
                            UIUtils.hideSysKeyboard(etNotFavourableSum);
                            showKeyboard(etNotFavourableSum);
                        }
                        return false;
                    }
                }
        );
        // When the container receives a touch, the pay keyboard is hidden; returning false leaves
        // the event unconsumed.
        container.setOnTouchListener(
                new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if ((R.id.et_consume_sum != v.getId()) && (R.id.et_no_favourable_sum != v.getId())) {
                            hideKeyboard();
                        }
                        return false;
                    }
                }
        );

        // shopInfo is still null at this point, so nothing is drawn yet; the views fill in when
        // the shop-info event arrives.
        renderData(shopInfo);
        Keyboard k = new Keyboard(this, R.xml.custom_keyboard);
        kv.setKeyboard(k);
        kv.setEnabled(true);
        kv.setPreviewEnabled(false);
        kv.setFunctionKeyBackground(R.drawable.ic_keyboard_pay_p);

        // Runs asynchronously; its result reaches onEventMainThread(MyEvent).
        getShopInfo(shopId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing for a null info. The id is padded to at least six digits with no grouping, so
     * 42 shows as 000042. A discount below 0.1 selects the other template. The rate is shown as a
     * rounded percentage, so a discount of 0.12 becomes 12.
     */
    private void renderData(ShopFullInfo info) {
        if ((null != info) && (null != tvShopName)) {
            tvShopName.setText(info == null ? "" : info.name);
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMinimumIntegerDigits(6);
            nf.setMinimumFractionDigits(0);
            nf.setGroupingUsed(false);
            tvShopId.setText(nf.format(info.id));
            String rebateTemplate;
            if (info.discount < 0.1) {
                rebateTemplate = getString(R.string.label_template_rebate_rate_cannot_use_rest_amount);
            } else {
                rebateTemplate = getString(R.string.label_template_rebate_rate);
            }
            tvRebateRate.setText(String.format(rebateTemplate, Math.round(info.discount * 100.0)));
            ImageLoaderUtil.loadImage(info.smallImage, civShopImage, R.drawable.ic_default_shop_icon, R.drawable.ic_default_shop_icon);
        }
    }

    /**
     * Builds a new listener for each touch, bound to the touched field, so keystrokes go to the
     * field touched last. The done action calls createOrder.
     */
    private void showKeyboard(final EditText et) {
        OnPayKeyboardActionListener l = new OnPayKeyboardActionListener();
        l.setEditText(et);
        l.setOnActionDoneListener(
                new OnPayKeyboardActionListener.OnActionDoneListener() {
                    @Override
                    public void onActionDown() {
                        createOrder();
                    }
                }
        );
        l.setKeyboardView(kv);
        kv.setOnKeyboardActionListener(l);

        if (kv.getVisibility() != View.VISIBLE) {
            kv.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeyboard() {
        // Detaching the listener stops key presses from editing either field while the keyboard is
        // gone.
        kv.setOnKeyboardActionListener(null);
        if (kv.getVisibility() == View.VISIBLE) {
            kv.setVisibility(View.GONE);
        }
    }

    /**
     * Reads both fields. An empty no-discount field counts as 0, while an empty or non-numeric
     * consumption field throws NumberFormatException and shows the error toast. Valid input needs
     * consumption above 0 and a no-discount amount from 0 up to the consumption. For example, 100
     * with an empty second field passes as 100 and 0, but 100 with 120 is rejected.
     */
    private void createOrder() {
        String sConsumeSum = etConsumeSum.getText().toString();
        String sNotFavourableSum = etNotFavourableSum.getText().toString();
        if (TextUtils.isEmpty(sNotFavourableSum)) {
            sNotFavourableSum = "0";
        }
        try {
            double consumeSum = Double.parseDouble(sConsumeSum);
            double notFavourableSum = Double.parseDouble(sNotFavourableSum);
            if ((0 >= consumeSum) || (0 > notFavourableSum) || (consumeSum < notFavourableSum)) {
                Toast.makeText(this, R.string.input_collect_count_error, Toast.LENGTH_SHORT).show();
            } else {
                String accessToken;
                long loginTime;
                // Credentials come from the logged-in user if there is one, otherwise from shared
                // preferences.
                UserFullInfo info = LoginPresenter.getInstance().getUserInfo();
                if (null != info) {
                    accessToken = info.accessToken;
                    loginTime = info.loginTime;
                } else {
                    accessToken = SharePreferenceUtils.getInstance().getAccess_Token();
                    loginTime = SharePreferenceUtils.getInstance().getLoginTime();
                }

                // If shop info has not loaded yet, it is fetched again and no order is sent; the
                // user has to press done again.
                if (null == shopInfo) {
                    getShopInfo(shopId);
                    return;
                }
                // Uses the id from the loaded shopInfo rather than the intent's shopId.
                createOrder(accessToken, loginTime, shopInfo.id, consumeSum, notFavourableSum);
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.input_collect_count_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the PayEvents posted by both network calls. On success it clears both fields, passes
     * the order id, shop name, logo and amount to ActivityPayBill, and closes this screen. Start
     * and finish events show and dismiss the progress dialog.
     */
    public void onEventMainThread(PayEvent event) {
        if (PayEvent.ID_CREATE_ORDER_SUCCESS == event.id) {
            etConsumeSum.setText("");
            etNotFavourableSum.setText("");

            // Only success events carry an Order; the task events carry null.
            Order data = (Order) event.getData();
            Intent it = new Intent(this, ActivityPayBill.class);
            Bundle b = new Bundle();
            b.putString("order_id", data.orderId);
            b.putString("shop_name", data.shop.name);
            b.putString("shop_logo", data.shop.smallImage);
            b.putDouble("amount", data.amount);
            it.putExtras(b);
            startActivity(it);
            finish();
        } else if (PayEvent.ID_TASK_START == event.id) {
            MyProgressDialog.showDialog(this, null, false);
        } else if (PayEvent.ID_TASK_FINISHED == event.id) {
            MyProgressDialog.dismiss();
        }
    }

    /**
     * Stores the fetched shop info so createOrder can use it, then draws it.
     */
    public void onEventMainThread(MyEvent e) {
        if (e.getId() == EventUtils.getShopInfoId) {
            shopInfo = (ShopFullInfo) e.getData();
            renderData(shopInfo);
        }
    }

    /**
     * Posts a task start so the dialog appears. On success it posts the shop info as a MyEvent,
     * and on finish it posts a task-finished event that dismisses the dialog. Errors go to
     * ApiUtil.
     */
    private void getShopInfo(long shopId) {
        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        ShopModel model = new ShopModel();
        model.getShopInfo(
                shopId,
                new BaseProtocolCallback<ShopFullInfo>() {
                    @Override
                    public void onSuccess(Result result, ShopFullInfo data) {
                        EventBus.getDefault().post(new MyEvent(EventUtils.getShopInfoId, data));
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        ApiUtil.onProtocolError(CreateOrderActivity.this, result);
                    }

                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        ApiUtil.onError(CreateOrderActivity.this, error);
                    }
                }
        );
    }

    /**
     * loginTime is used only for the automatic re-login retry.
     */
    private void createOrder(
            final String accessToken,
            final long loginTime,
            final long shopId,
            final double amount,
            final double notFavourableAmount
    ) {
        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        OrderModel model = new OrderModel();
        model.createOrderForCustomer(
                accessToken,
                shopId,
                amount,
                notFavourableAmount,
                new BaseProtocolCallback<Order>() {
                    @Override
                    public void onSuccess(Result result, Order data) {
                        EventBus.getDefault().post(
                                new PayEvent(PayEvent.ID_CREATE_ORDER_SUCCESS, data)
                        );
                    }

                    @Override
                    public void onProtocolError(Result result) {
                        // Error code 200 posts an account-conflict event. Code 201 logs in again
                        // automatically with the current credentials and retries using the
                        // returned token and login time. Any other code goes to the generic
                        // handler.
                        if (200 == result.errCode) {
                            EventBus.getDefault().post(
                                    new ConflictEvent(EventUtils.accountConflictEId, CreateOrderActivity.this)
                            );
                        } else if (201 == result.errCode) {
                            LoginPresenter.getInstance().autoLogin(
                                    new LoginPresenter.OnLoginListener(accessToken, loginTime) {
                                        @Override
                                        public void onSuccess(Result result, UserFullInfo data) {
                                            // The retry re-enters this method, so it posts its own
                                            // task start and finish events.
                                            createOrder(data.accessToken, data.loginTime, shopId, amount, notFavourableAmount);
                                        }

                                        @Override
                                        public void onProtocolError(Result result) {
                                            ApiUtil.onProtocolError(CreateOrderActivity.this, result);
                                        }

                                        // Left empty, so the re-login posts no task event of its
                                        // own; the retried request handles the dialog.
                                        @Override
                                        public void onFinish() {

                                        }

                                        @Override
                                        public void onError(RetrofitError error) {
                                            ApiUtil.onError(CreateOrderActivity.this, error);
                                        }
                                    }
                            );
                        } else {
                            ApiUtil.onProtocolError(CreateOrderActivity.this, result);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the progress dialog shown by the start event posted at the top
                        // of this method.
                        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
                    }

                    @Override
                    public void onError(RetrofitError error) {
                        ApiUtil.onError(CreateOrderActivity.this, error);
                    }
                }
        );

    }
}
