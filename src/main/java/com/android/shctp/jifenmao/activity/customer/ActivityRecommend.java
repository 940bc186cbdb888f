/*
 * Shows a pull-to-refresh list whose title and data source are chosen by the "type" string extra.
 * onCreate inflates the layout, binds views and registers on the EventBus, then passes the type to
 * init. For a known type, init sets the title and calls controller. controller builds a list
 * fragment, lets one list controller bind to it, requests a refresh and puts the fragment in the
 * container. Password-change and logout events close the screen.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.presenter.LowerDetailListController;
import com.android.shctp.jifenmao.presenter.MenonyDetailListController;
import com.android.shctp.jifenmao.presenter.RegisterInviteListController;
import com.android.shctp.jifenmao.presenter.ShopInviteListController;
import com.android.shctp.jifenmao.presenter.UserInviteListController;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class ActivityRecommend extends BaseFragmentActivity {

    /**
     * Accepted values of the "type" extra; each maps to a title in init and a list controller in
     * controller.
     */
    public static final String TYPE_PERSONAL = "person";
    public static final String TYPE_SHOP = "shop";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_MONENY_EXCHANGE_DETAIL = "moneny_exchange_detail";
    public static final String TYPE_MONENY_RECHARGE_DETAIL = "moneny_recharge_detail";
    public static final String TYPE_LOWER_DETAIL = "lower_detail";
    public static final String TYPE_LOWER_LOWER_DETAIL = "lower_lower_detail";

    /**
     * Created fresh in controller and handed both to the list controller and to the fragment
     * transaction.
     */
    private FragmentPullToRefreshListView fRefreshListView;
    private FragmentManager fm;

    @InjectView(R.id.guide_bar)
    GuideBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // Injection must follow setContentView so the ids exist, and must come before init, which
        // uses bar.
        ButterKnife.inject(this);
        // Paired with unregister in onDestroy; without the pair the bus would keep a reference to
        // a finished activity.
        EventBus.getDefault().register(this);

        String type = getIntent().getStringExtra("type");
        init(type);
    }

    /**
     * EventBus delivers MyEvent here on the main thread. Either a shop password change or a logout
     * closes the screen; other ids are ignored.
     */
    public void onEventMainThread(MyEvent data)
    {
        if (data != null && data.getId() == EventUtils.shopPasswdChangeEId)
        {
            finish();
        }
        if (data != null && data.getId() == EventUtils.logoutEid)
        {
            finish();
        }
    }

    public void init(String type)
    {
        bar.setOnLeftViewClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // Both money detail types share one title, and both lower detail types share another.
        if (TYPE_PERSONAL.equals(type))
        {
            bar.setCenterText("推荐个人");
        }
        else if (TYPE_SHOP.equals(type))
        {
            bar.setCenterText("推荐商家");
        }
        else if (TYPE_REGISTER.equals(type))
        {
            bar.setCenterText("推荐注册");
        }
        else if (TYPE_MONENY_EXCHANGE_DETAIL.equals(type) || TYPE_MONENY_RECHARGE_DETAIL.equals(type))
        {
            bar.setCenterText("零钱明细");
        }
        else if (TYPE_LOWER_DETAIL.equals(type) || TYPE_LOWER_LOWER_DETAIL.equals(type))
        {
            bar.setCenterText("充值明细");
        }
        else
        {
            // An unknown or missing type, null included, leaves the title unset and builds no
            // list, so the container stays empty.
            return;
        }
        controller(type);
    }

    public void controller(String type)
    {
        fRefreshListView = new FragmentPullToRefreshListView();
        // BOTH allows pulling from the top and from the bottom of the list.
        fRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        fRefreshListView.setCacheColorHint(android.R.color.transparent);

        // The checks are independent, but the constants differ, so at most one controller binds.
        // Each controller is kept only as a local after binding.
        if (TYPE_PERSONAL.equals(type))
        {
            UserInviteListController mController = new UserInviteListController(this);
            mController.bindFragmentPullToRefreshView(fRefreshListView);
        }
        if (TYPE_SHOP.equals(type))
        {
            ShopInviteListController mController = new ShopInviteListController(this);
            mController.bindFragmentPullToRefreshView(fRefreshListView);
        }
        if (TYPE_REGISTER.equals(type))
        {
            RegisterInviteListController mController = new RegisterInviteListController(this);
            mController.bindFragmentPullToRefreshView(fRefreshListView);
        }
        if (TYPE_MONENY_EXCHANGE_DETAIL.equals(type))
        {
            // Both money detail types build the same controller with a null second argument, so
            // the type string does not reach it.
            MenonyDetailListController mController = new MenonyDetailListController(this, null);
            mController.bindFragmentPullToRefreshView(fRefreshListView);
        }
        if (TYPE_MONENY_RECHARGE_DETAIL.equals(type))
        {
            MenonyDetailListController mController = new MenonyDetailListController(this, null);
            mController.bindFragmentPullToRefreshView(fRefreshListView);
        }
        if (TYPE_LOWER_DETAIL.equals(type))
        {
            // LowerDetailListController gets 1 for lower_detail and 2 for lower_lower_detail.
            LowerDetailListController mController = new LowerDetailListController(this, 1);
            mController.bindFragmentPullToRefreshView(fRefreshListView);
        }
        if (TYPE_LOWER_LOWER_DETAIL.equals(type))
        {
            LowerDetailListController mController = new LowerDetailListController(this, 2);
            mController.bindFragmentPullToRefreshView(fRefreshListView);
        }

        // Requests the initial refresh before the fragment is committed to the container.
        fRefreshListView.setRefreshing();

        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // This uses replace, so a fragment restored from saved state is swapped for this bound
        // one. onCreate calls it at most once.
        transaction.replace(R.id.container_fragment, fRefreshListView);
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread,
        // not before this method returns.
        transaction.commit();
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens ActivityShare without passing the type or any other data.
     */
    @OnClick(R.id.btn_share)
    public void share()
    {
        Intent it = new Intent();
        it.setClass(this, ActivityShare.class);
        startActivity(it);
    }

}
