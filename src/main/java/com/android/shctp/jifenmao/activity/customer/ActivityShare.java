/*
 * Shows the page at Constants.SHARE_CONTENT_URL in a web view under a titled guide bar, and opens
 * ActivityForShare from the share button. It registers with the bus in onCreate, unregisters in
 * onDestroy, and closes on password-change or logout events.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.Constants;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivityShare extends BaseActivity {

    @InjectView(R.id.guide_bar)
    GuideBar bar;
    @InjectView(R.id.btn_share)
    Button btnShare;
    @InjectView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(MyEvent data) {
        if (data != null && data.getId() == EventUtils.shopPasswdChangeEId) {
            finish();
        }
        if (data != null && data.getId() == EventUtils.logoutEid) {
            finish();
        }
    }

    public void init() {

        bar.setCenterText("推荐");
        bar.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Loads only once, at creation; nothing here reloads the page when the activity resumes.
        webview.loadUrl(Constants.SHARE_CONTENT_URL);
    }

    @OnClick(R.id.btn_share)
    public void share() {
        Intent i = new Intent();
        i.setClass(this, ActivityForShare.class);
        startActivity(i);
    }
}
