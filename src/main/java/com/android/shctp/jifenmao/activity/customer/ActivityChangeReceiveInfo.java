/*
 * Edits the delivery contact: real name, phone and address. onCreate binds the views, takes a
 * ReceiveAddress from the "address" extra, and calls initData, which either fills the fields from
 * it or asks WebApiPresenter for it. In that case getReceiveAddress stores the reply and calls
 * initData again to fill them. The bar's right button checks the three fields and, when a network
 * is available, submits them. On success, updataReceiveAddress posts an update event carrying the
 * saved address, which ActivityAvatar keeps, and the screen closes.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IWebApiView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ReceiveAddress;
import com.android.shctp.jifenmao.presenter.WebApiPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivityChangeReceiveInfo extends BaseActivity implements IWebApiView {
    @InjectView(R.id.guide_bar)
    GuideBar bar;

    @InjectView(R.id.et_phone)
    EditText etPhone;

    @InjectView(R.id.et_address)
    EditText etAddress;

    @InjectView(R.id.et_name)
    EditText etName;

    /**
     * Null until an address comes in by extra or by the fetch reply, and initData branches on it.
     */
    private ReceiveAddress data;

    private WebApiPresenter webApiPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_change_receive_info);
        ButterKnife.inject(this);
        // An absent extra yields null, which makes initData fetch the address from the server.
        data = (ReceiveAddress) getIntent().getSerializableExtra("address");
        webApiPresenter = new WebApiPresenter(this);
        init();
        initData();
    }

    private void initData() {
        if(data != null) {
            // A null or empty value is shown as a blank field.
            etName.setText(TextUtils.isEmpty(data.realName) ? "" : data.realName);
            etPhone.setText(TextUtils.isEmpty(data.phone) ? "" : data.phone);
            etAddress.setText(TextUtils.isEmpty(data.address) ? "" : data.address);
        } else {
            // Repeat calls stay bounded: getReceiveAddress calls initData only with non-null data,
            // which takes the first branch, so this path sends at most one fetch.
            webApiPresenter.getReceiveAddress(this);
        }
    }

    public void init() {
        bar.setCenterText("收货信息");
        bar.setOnLeftViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setRightText("完成");
        bar.setOnRightViewClickListener(rightClick);

    }

    View.OnClickListener rightClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Checks run in the order name, phone, address and stop at the first empty one, so a
            // single tap shows at most one toast.
            if (TextUtils.isEmpty(etName.getText())) {
                Toast.makeText(ActivityChangeReceiveInfo.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(etPhone.getText())) {
                Toast.makeText(ActivityChangeReceiveInfo.this, "请输入电话", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(etAddress.getText())) {
                Toast.makeText(ActivityChangeReceiveInfo.this, "请输入地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a network nothing is sent, and the fields keep their text for another try.
            if(AndroidUtil.isNetworkAvailable(ActivityChangeReceiveInfo.this)) {
                // Values are sent exactly as typed, with no trimming or phone-format check.
                webApiPresenter.updataReceiveAddress(ActivityChangeReceiveInfo.this, etName.getText().toString(), etPhone.getText().toString(), etAddress.getText().toString());
            } else {
                Toast.makeText(ActivityChangeReceiveInfo.this, "网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void onEventMainThread(MyEvent event) {
        if (event != null && event.getId() == EventUtils.logoutEid) {
            finish();
        }
    }

    @Override
    public void getReceiveAddress(int errorCode, String errorMessage,
            ReceiveAddress data) {
        if(errorCode == 0 && data != null) {
            this.data = data;
            initData();
        }
    }

    @Override
    public void updataReceiveAddress(int errorCode, String errorMessage,
            ReceiveAddress data) {
        // Posting the event lets ActivityAvatar replace its cached address, so reopening this
        // screen from there shows the saved values without a fetch.
        if(errorCode == 0 && data != null) {
            EventBus.getDefault().post(new MyEvent(EventUtils.updataReceiveAddress, data));
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // On failure the screen stays open with the user's input intact.
            Toast.makeText(this, "修改失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
