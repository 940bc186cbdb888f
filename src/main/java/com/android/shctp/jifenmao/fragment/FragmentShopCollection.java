/*
 * Lets a shop's cashier enter an amount, create an order for it on the server and open the
 * collection screen for that order. The collect button validates the amount, picks credentials and
 * posts a task-start event. createOrder then calls OrderModel and turns the outcome into EventBus
 * events, which this fragment's own onEventMainThread handlers receive to show or dismiss the
 * progress dialog and start the next screen. Shop info and the settings flag may be set before the
 * view exists and are applied in createView. The host hears about settings and payment-record
 * clicks through the two listener interfaces.
 */
package com.android.shctp.jifenmao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.util.CommonDataVerify;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.PayEvent;
import com.android.shctp.jifenmao.activity.cashier.ActivityCreateCollection;
import com.android.shctp.jifenmao.model.ApiUtil;
import com.android.shctp.jifenmao.model.BaseProtocolCallback;
import com.android.shctp.jifenmao.model.ConflictEvent;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.OrderModel;
import com.android.shctp.jifenmao.model.PushModel;
import com.android.shctp.jifenmao.model.data.Order;
import com.android.shctp.jifenmao.model.data.Result;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.LoginPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.utils.SimpleUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * Cashier screen for one shop. The amount field normally carries a leading "￥" added by the text
 * watcher. Order progress travels as EventBus PayEvents: 1 shows the progress dialog, 2 dismisses
 * it, and 10 opens the collection screen.
 */
public class FragmentShopCollection extends BaseFragment implements TextWatcher {

    /**
     * Implemented by the host to open the payment records when the records button is clicked;
     * while none is set the click does nothing.
     */
    public interface OnOpenPaymentRecordListener {
        public void onOpenPaymentRecord();
    }

    /**
     * Implemented by the host to react to the settings icon; as with the records listener, a
     * missing one makes the click a no-op.
     */
    public interface OnOpenSettingsListener {
        public void onOpenSettingsListener();
    }

    @InjectView(R.id.tv_shop_name)
    TextView tv_shop_name;

    @InjectView(R.id.settings)
    ImageView settings;

    @InjectView(R.id.et_collect_count)
    EditText et_collect_count;

    private OnOpenPaymentRecordListener lOpenPayRecord=null;
    private OnOpenSettingsListener      lOpenSettings=null;

    /**
     * Shop whose name is shown; it may be set before the view exists, either by setShopInfo or by
     * a shop-switch event.
     */
    private ShopFullInfo shopInfo;

    /**
     * Remembers the requested settings visibility so createView can apply it when showSettings ran
     * before the view was built.
     */
    private boolean showSettings=false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view=View.inflate(getActivity(), R.layout.fragment_shop_collection, null);
        ButterKnife.inject(this, view);

        // createView can run again when the view is rebuilt while the fragment is still
        // registered, because unregistering happens only in onDestroy; this check avoids
        // registering twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        if(shopInfo != null){
            tv_shop_name.setText(shopInfo == null ? "" : shopInfo.name);
        }
        if(showSettings){
            settings.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE, so the icon keeps its place in the layout.
            settings.setVisibility(View.INVISIBLE);
        }

        et_collect_count.addTextChangedListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in createView, so events keep arriving between onDestroyView
        // and onDestroy; the handlers test view fields for null to cover that span.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields, which is why the setters and event handlers test them
        // before use.
        ButterKnife.reset(this);
    }

    public void showSettings(boolean show){
        showSettings=show;
        if(settings != null) {
            if (showSettings) {
                settings.setVisibility(View.VISIBLE);
            } else {
                settings.setVisibility(View.INVISIBLE);
            }
        }
    }

    public ShopFullInfo getShopInfo(){
        return shopInfo;
    }

    /**
     * A null info is stored but leaves the current label unchanged.
     */
    public void setShopInfo(ShopFullInfo info){
        shopInfo=info;

        if(info != null && tv_shop_name != null){
            tv_shop_name.setText(shopInfo == null ? "" : shopInfo.name);
        }
    }

    public void setOnOpenPaymentRecordListener(OnOpenPaymentRecordListener l){
        lOpenPayRecord=l;
    }

    public void setOnOpenSettingsListener(OnOpenSettingsListener l){
        lOpenSettings=l;
    }

    public void onEventMainThread(MyEvent event){
        if(event == null) return ;

        // On a shop switch the event data replaces the cached shop; a null shop clears the label.
        if(event.getId() == EventUtils.shopSwitchEId){
            shopInfo=(ShopFullInfo)event.getData();
            if(tv_shop_name != null){
                tv_shop_name.setText(shopInfo == null ? "" : shopInfo.name);
            }
        }
    }

    public void onEventMainThread(PayEvent event){
        if(PayEvent.ID_CREATE_ORDER_SUCCESS == event.id){
            long clientId=PushModel.getInstance().getClientId();
            // A client id of 0 aborts before the amount is cleared or the collection screen opens,
            // so the entered amount stays in the field.
            if(0 == clientId){
                Toast.makeText(getActivity(), R.string.err_unlinked_push, Toast.LENGTH_SHORT).show();
                return ;
            }

            if(et_collect_count != null){
                et_collect_count.setText("");
            }
            Order data=(Order)event.getData();

            Intent it=new Intent(getActivity(), ActivityCreateCollection.class);
            Bundle b=new Bundle();
            // These extras carry the order id, shop title, small image and amount to
            // ActivityCreateCollection; the amount goes as a double.
            b.putString("order_id", data.orderId);
            b.putString("title", data.shop.name);
            b.putString("small_pic", data.shop.smallImage);
            b.putDouble("amount", data.amount);
            it.putExtras(b);
            startActivity(it);
        }else if(PayEvent.ID_TASK_START == event.id){
            MyProgressDialog.showDialog(getActivity(), null, false);
        }else if(PayEvent.ID_TASK_FINISHED == event.id){
            MyProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.settings)
    public void onSettings(){
        if(lOpenSettings != null){
            lOpenSettings.onOpenSettingsListener();
        }
    }

    @OnClick(R.id.btn_collect_records)
    public void paymentRecord(){
        if(lOpenPayRecord != null){
            lOpenPayRecord.onOpenPaymentRecord();
        }
    }

    @OnClick(R.id.btn_collect_code)
    public void builtCollectCode(){
        String sAmount=et_collect_count.getText().toString();
        // An empty field, including one that onTextChanged has cleared back to nothing, stops here
        // before any request is made.
        if(TextUtils.isEmpty(sAmount)){
            Toast.makeText(getActivity(), R.string.input_collect_count, Toast.LENGTH_SHORT).show();
            return ;
        }

        // The "￥" prefix added in onTextChanged is skipped when present. For "￥12.5" the checked
        // text is "12.5".
        final String sNumber=sAmount.startsWith("￥") ? sAmount.substring(1, sAmount.length()) : sAmount;
        // If CommonDataVerify rejects the text, the field is cleared so the next entry starts
        // fresh.
        if(!CommonDataVerify.isDouble(sNumber)){
            Toast.makeText(getActivity(), R.string.input_collect_count_error, Toast.LENGTH_SHORT).show();
            et_collect_count.setText("");
            return ;
        }

        double amount=0.00;
        // A NumberFormatException here also clears the field, but it shows the input_collect_count
        // message rather than the format error.
        try{
            amount=Double.parseDouble(sNumber);
        }catch(NumberFormatException ne){
            Toast.makeText(getActivity(), R.string.input_collect_count, Toast.LENGTH_SHORT).show();
            et_collect_count.setText("");
            return ;
        }

        //get user info
        UserFullInfo info=LoginPresenter.getInstance().getUserInfo();

        // Credentials come from the logged-in user held by LoginPresenter; without one they come
        // from the values kept in SharePreferenceUtils.
        final String accessToken;
        final long loginTime;
        if(info != null){
            accessToken=info.accessToken;
            loginTime=info.loginTime;
        }else{
            accessToken= SharePreferenceUtils.getInstance().getAccess_Token();
            loginTime=SharePreferenceUtils.getInstance().getLoginTime();
        }

        // Posting task start shows the progress dialog through this fragment's own PayEvent
        // handler; onFinish in createOrder posts the matching finish.
        EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_START, null));
        createOrder(accessToken, loginTime, amount);
    }

    private void createOrder(final String accessToken, final long loginTime, final double amount){
        // The request timestamp is in whole seconds: 12345678 ms becomes 12345. Each call,
        // including a retry, takes a fresh one.
        final long timestamp=System.currentTimeMillis()/1000;

        OrderModel model=new OrderModel();
        model.createOrder(accessToken, amount, timestamp, new BaseProtocolCallback<Order>() {
            @Override
            public void onSuccess(Result result, Order data) {
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_CREATE_ORDER_SUCCESS, data));
            }

            @Override
            public void onProtocolError(Result result) {
                // Code 200 is sent out as an account conflict event carrying the activity. Code
                // 201 triggers an automatic login with the old token and login time; on success
                // the order is created again with the new credentials and the same amount.
                if(200 == result.errCode){
                    EventBus.getDefault().post(new ConflictEvent(EventUtils.accountConflictEId, getActivity()));
                }else if(201 == result.errCode){
                    LoginPresenter.getInstance().autoLogin(new LoginPresenter.OnLoginListener(accessToken, loginTime) {
                        @Override
                        public void onSuccess(Result result, UserFullInfo data) {
                            // The retry posts no new task-start event, while its own onFinish
                            // posts another finish event.
                            createOrder(data.accessToken, data.loginTime, amount);
                        }

                        @Override
                        public void onProtocolError(Result result) {
                            ApiUtil.onProtocolError(getActivity(), result);
                        }

                        @Override
                        public void onError(RetrofitError e) {
                            ApiUtil.onError(getActivity(), e);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }else {
                    ApiUtil.onProtocolError(getActivity(), result);
                }
            }

            @Override
            public void onError(RetrofitError error) {
                ApiUtil.onError(getActivity(), error);
            }

            @Override
            public void onFinish() {
                // Posts the finish event that dismisses the progress dialog.
                EventBus.getDefault().post(new PayEvent(PayEvent.ID_TASK_FINISHED, null));
            }
        });
    }

    /**
     * Required by TextWatcher; no work is done before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a one-character text is handled: either the first keystroke into an empty field or
        // a deletion that leaves one character.
        if(!TextUtils.isEmpty(s) && s.length() == 1){
            // A lone "￥" means the digits were deleted, so the field is emptied, the keyboard
            // hidden and focus dropped.
            if("￥".equals(s.toString().substring(0, 1))){
                et_collect_count.setText("");

                SimpleUtils.hideKeybord(getActivity());
                et_collect_count.clearFocus();
            }else{
                // Typing "5" into an empty field gives "￥5" with the cursor at position 2. setText
                // fires onTextChanged again with length 2, or 0 after clearing, so the rewrite
                // does not repeat.
                et_collect_count.setText(("￥"+s));
                et_collect_count.setSelection((s.length()+1));
            }
        }
    }

    /**
     * Also required by TextWatcher and left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
