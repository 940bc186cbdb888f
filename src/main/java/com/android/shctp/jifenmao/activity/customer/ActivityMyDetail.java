/*
 * A hub of point-detail buttons. Each one opens either the rebate screen, the recommend screen
 * with a type extra, or a web view on a server page. A red badge is visible while the stored
 * push-register count is positive. Tapping the register button zeroes that count and posts a
 * refresh event, which comes back through the bus to onEventMainThread and re-runs the badge
 * check. Logout events close the screen.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.Protocol;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

public class ActivityMyDetail extends BaseFragmentActivity {
    @InjectView(R.id.guide_bar)
    GuideBar bar;
    @InjectView(R.id.iv_register_red)
    ImageView iv_register_red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before inject, and initPush runs last because it reads the
        // injected badge view.
        setContentView(R.layout.activity_mine_detail);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        bar.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setCenterText("我的明细");
        initPush();
    }

    /**
     * The badge is shown when the stored count is above zero and gone for zero or below; for
     * example, a count of 2 shows it and 0 hides it.
     */
    private void initPush(){
        if (SharePreferenceUtils.getInstance().getPushRegistser()>0){
            iv_register_red.setVisibility(View.VISIBLE);
        }else {
            iv_register_red.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // reset nulls bar and iv_register_red; unregistering stops bus events from reaching the
        // finished activity.
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.btn_consume_point1)
    public void onClickConsumePoint1() {
        Intent it = new Intent();
        it.setClass(this, ActivityIntegralRebate.class);
        startActivity(it);
    }
    @OnClick(R.id.btn_recommend_register)
    public void onClickRecommendRegister() {
        // The count is cleared and the event posted only while it is positive, so later taps post
        // nothing; the refresh event makes initPush run again here.
        if (SharePreferenceUtils.getInstance().getPushRegistser()>0){
            SharePreferenceUtils.getInstance().setPushRegister(0);
            EventBus.getDefault().post(new MyEvent(EventUtils.refleshPushEid,null));
        }
        Intent it = new Intent();
        it.setClass(this, ActivityRecommend.class);
        // The three recommend buttons open the same screen and differ only in this type extra:
        // register, person or shop.
        it.putExtra("type","register");
        startActivity(it);
    }

    @OnClick(R.id.btn_recommend_personal)
    public void onClickRecommendPersonal() {
        Intent it = new Intent();
        it.setClass(this, ActivityRecommend.class);
        it.putExtra("type","person");
        startActivity(it);
    }

    @OnClick(R.id.btn_shoping_list)
    public void onClickShoping_list() {
        // The web view intent gets a server page constant and a title; the other four arguments
        // are passed as null.
        Intent it = ActivityWebView.generalIntent(this, Protocol.SERVER_SHOPING_DETAIL, "购物清单", null, null, null, null);
        startActivity(it);
    }

    @OnClick(R.id.btn_other_source_points)
    public void onClickOtherSource() {
        Intent it = ActivityWebView.generalIntent(this, Protocol.SERVER_POINTS_DETAIL, "积分明细", null, null, null, null);
        startActivity(it);
    }

    @OnClick(R.id.btn_recommend_shop)
    public void onClickRecommendShop() {
        Intent it = new Intent();
        it.setClass(this, ActivityRecommend.class);
        it.putExtra("type","shop");
        startActivity(it);
    }

    /**
     * A refresh event recomputes the badge from the stored count, and a logout event closes the
     * screen.
     */
    public void onEventMainThread(MyEvent e) {
        if (e.getId() == EventUtils.refleshPushEid){
            initPush();
        }
        if (e != null && e.getId() == EventUtils.logoutEid) {
            finish();
        }
    }
}
