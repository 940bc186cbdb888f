/*
 * Settings screen whose rows each open another activity. The user info is read once in onCreate
 * and decides where the switch row leads. Password-change and logout events close the screen, and
 * the bus registration is undone in onDestroy.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityForgetPassword;
import com.android.shctp.jifenmao.activity.ActivityMore;
import com.android.shctp.jifenmao.activity.shop.ActivityAddShop;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivitySetting extends BaseActivity {
    @InjectView(R.id.guide_bar)
    GuideBar bar;
    @InjectView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @InjectView(R.id.rl_more)
    RelativeLayout rlMore;
    @InjectView(R.id.rl_reset_password)
    RelativeLayout rlPassword;

    /**
     * A snapshot taken in onCreate; later changes to the application's user info are not seen
     * while this activity lives.
     */
    private UserFullInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        user = MyApplication.getInstance().getUserInfo();
        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void init() {

        bar.setCenterText("设置");
        bar.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void onEventMainThread(MyEvent data) {
        if (data != null && data.getId() == EventUtils.shopPasswdChangeEId) {
            finish();
        }
        if (data != null && data.getId() == EventUtils.logoutEid) {
            finish();
        }
    }

    @OnClick(R.id.rl_switch)
    public void toSwitchShop() {
        // A userType other than 2 hides the switch row and opens ActivityAddShop with the
        // "customer" extra; type 2 opens ActivityUserSwitchShop. The hidden state lasts only as
        // long as this view hierarchy.
        if (user.userType != 2) {
            rlSwitch.setVisibility(View.GONE);
            Intent i = new Intent();
            i.putExtra("customer", "customer");
            i.setClass(this, ActivityAddShop.class);
            startActivity(i);
        } else {
            Intent it = new Intent();
            it.setClass(this, ActivityUserSwitchShop.class);
            startActivity(it);
        }
    }

    @OnClick(R.id.rl_reset_password)
    public void resetPassword() {
        Intent it = new Intent();
        it.setClass(this, ActivityForgetPassword.class);
        // Passes a fixed "type" string to ActivityForgetPassword.
        it.putExtra("type", "重置密码");
        startActivity(it);
    }

    @OnClick(R.id.rl_more)
    public void more() {
        Intent it = new Intent();
        it.setClass(this, ActivityMore.class);
        startActivity(it);
    }

}
