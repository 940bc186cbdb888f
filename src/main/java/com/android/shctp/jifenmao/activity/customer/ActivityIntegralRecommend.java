/*
 * Shows three pull-to-refresh invite lists in one container and switches among them with a radio
 * group. onCreate inflates the layout, injects views, registers on the event bus and runs init,
 * which sets up the guide bar and then calls controller to put the register list on screen with
 * refreshing requested. Each list is paired with its own controller at the moment it is created.
 * The first tab change creates whichever lists are still null and adds them to the same container,
 * then shows the chosen one and hides the rest. Password-change and logout events close the
 * screen.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.presenter.RegisterInviteListController;
import com.android.shctp.jifenmao.presenter.ShopInviteListController;
import com.android.shctp.jifenmao.presenter.UserInviteListController;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class ActivityIntegralRecommend extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener{
    /**
     * Both views are filled in by the generated injector during ButterKnife.inject, so they are
     * null until onCreate has inflated and injected the layout.
     */
    @InjectView(R.id.guide_bar)
    GuideBar bar;
    @InjectView(R.id.radioGroup)
    RadioGroup radio;
    /**
     * A null list means it has not been created and added yet; once set, each list stays in the
     * container for the activity's life and is only shown or hidden.
     */
    private FragmentPullToRefreshListView flvInviteRegister;
    private FragmentPullToRefreshListView flvInviteUser;
    private FragmentPullToRefreshListView flvInviteShop;
    /**
     * Set in controller and dereferenced in onCheckedChanged, so it must be assigned before any
     * tab is checked; init attaches the radio listener and calls controller in the same pass.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before inject looks up the ids, and init must come after
        // inject because it uses bar and radio.
        setContentView(R.layout.activity_integral_recommend);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate; without it the bus would keep this
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The bus calls this on the main thread for each posted MyEvent; a null event or any other id
     * is ignored, and either of the two ids closes the screen.
     */
    public void onEventMainThread(MyEvent e) {
        if (e != null && e.getId() == EventUtils.shopPasswdChangeEId) {
            finish();
        }
        if (e != null && e.getId() == EventUtils.logoutEid) {
            finish();
        }
    }
    public void init() {
        bar.setCenterText("推荐积分");
        // The left view closes the screen and the right view opens the share screen through
        // rightClick.
        bar.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setRightText("推荐");
        bar.setOnRightViewClickListener(rightClick);
        // Attaching the listener does not fire it for the current selection, so the first visible
        // list comes from controller, not from onCheckedChanged.
        radio.setOnCheckedChangeListener(this);
        controller();
    }
    /**
     * Builds the register list, binds its controller and requests refreshing before the fragment
     * is committed; Mode.BOTH lets the list be pulled from the top and from the bottom.
     */
    public void controller(){
        flvInviteRegister = new FragmentPullToRefreshListView();
        flvInviteRegister.setMode(PullToRefreshBase.Mode.BOTH);
        RegisterInviteListController registerInviteListController = new RegisterInviteListController(this);
        registerInviteListController.bindFragmentPullToRefreshView(flvInviteRegister);
        flvInviteRegister.setRefreshing();
        // Keeping the manager in fm lets onCheckedChanged add the other two lists to the same
        // container later.
        fm = getSupportFragmentManager();
        // This transaction is local. The field ft is only used by onCheckedChanged.
        // replace drops lists restored from saved state, which have no controller bound.
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container_fragment,flvInviteRegister);
        ft.commit();
    }
    /**
     * Field initializers run before onCreate, so this listener already exists when init hands it
     * to the bar.
     */
    View.OnClickListener rightClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent();
            it.setClass(ActivityIntegralRecommend.this, ActivityShare.class);
            startActivity(it);
        }
    };
    /**
     * Each case opens a new transaction, creates and adds any list that is still null, then shows
     * one list and hides the other two before committing. Example: the first tap on
     * tab_my_integral after startup skips the register list (controller already made it), creates
     * and adds the user and shop lists, then shows the user list and hides the other two. Later
     * taps only toggle visibility, so each list keeps its loaded state. An id matching no case
     * opens no transaction.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.tab_register:
                ft = fm.beginTransaction();
                if (flvInviteRegister==null){
                    flvInviteRegister = new FragmentPullToRefreshListView();
                    flvInviteRegister.setMode(PullToRefreshBase.Mode.BOTH);
                    RegisterInviteListController registerInviteListController = new RegisterInviteListController(this);
                    registerInviteListController.bindFragmentPullToRefreshView(flvInviteRegister);
                    flvInviteRegister.setRefreshing();
                    // All three lists are added to the same container id, so they sit on top of
                    // one another and visibility alone decides which one is seen.
                    ft.add(R.id.container_fragment,flvInviteRegister);
                }
                if (flvInviteUser==null){
                    flvInviteUser = new FragmentPullToRefreshListView();
                    flvInviteUser.setMode(PullToRefreshBase.Mode.BOTH);
                    UserInviteListController userInviteListController = new UserInviteListController(this);
                    userInviteListController.bindFragmentPullToRefreshView(flvInviteUser);
                    flvInviteUser.setRefreshing();
                    ft.add(R.id.container_fragment,flvInviteUser);
                }
                if (flvInviteShop==null){
                    flvInviteShop = new FragmentPullToRefreshListView();
                    flvInviteShop.setMode(PullToRefreshBase.Mode.BOTH);
                    ShopInviteListController shopInviteListController = new ShopInviteListController(this);
                    shopInviteListController.bindFragmentPullToRefreshView(flvInviteShop);
                    flvInviteShop.setRefreshing();
                    ft.add(R.id.container_fragment,flvInviteShop);
                }
                // The show and hide calls belong to one transaction and take effect together on
                // commit, so their order here does not matter.
                ft.show(flvInviteRegister);
                ft.hide(flvInviteShop);
                ft.hide(flvInviteUser);
                ft.commit();
                break;
            case R.id.tab_my_integral:
                ft = fm.beginTransaction();
                if (flvInviteRegister==null){
                    flvInviteRegister = new FragmentPullToRefreshListView();
                    flvInviteRegister.setMode(PullToRefreshBase.Mode.BOTH);
                    RegisterInviteListController registerInviteListController = new RegisterInviteListController(this);
                    registerInviteListController.bindFragmentPullToRefreshView(flvInviteRegister);
                    flvInviteRegister.setRefreshing();
                    ft.add(R.id.container_fragment,flvInviteRegister);
                }
                if (flvInviteUser==null){
                    flvInviteUser = new FragmentPullToRefreshListView();
                    flvInviteUser.setMode(PullToRefreshBase.Mode.BOTH);
                    UserInviteListController userInviteListController = new UserInviteListController(this);
                    userInviteListController.bindFragmentPullToRefreshView(flvInviteUser);
                    flvInviteUser.setRefreshing();
                    ft.add(R.id.container_fragment,flvInviteUser);
                }
                if (flvInviteShop==null){
                    flvInviteShop = new FragmentPullToRefreshListView();
                    flvInviteShop.setMode(PullToRefreshBase.Mode.BOTH);
                    ShopInviteListController shopInviteListController = new ShopInviteListController(this);
                    shopInviteListController.bindFragmentPullToRefreshView(flvInviteShop);
                    flvInviteShop.setRefreshing();
                    ft.add(R.id.container_fragment,flvInviteShop);
                }
                // Same creation steps as the register case; only the list that is shown differs.
                ft.show(flvInviteUser);
                ft.hide(flvInviteShop);
                ft.hide(flvInviteRegister);
                ft.commit();
                break;
            case R.id.tab_shop_integral:
                ft = fm.beginTransaction();
                if (flvInviteRegister==null){
                    flvInviteRegister = new FragmentPullToRefreshListView();
                    flvInviteRegister.setMode(PullToRefreshBase.Mode.BOTH);
                    RegisterInviteListController registerInviteListController = new RegisterInviteListController(this);
                    registerInviteListController.bindFragmentPullToRefreshView(flvInviteRegister);
                    flvInviteRegister.setRefreshing();
                    ft.add(R.id.container_fragment,flvInviteRegister);
                }
                if (flvInviteUser==null){
                    flvInviteUser = new FragmentPullToRefreshListView();
                    flvInviteUser.setMode(PullToRefreshBase.Mode.BOTH);
                    UserInviteListController userInviteListController = new UserInviteListController(this);
                    userInviteListController.bindFragmentPullToRefreshView(flvInviteUser);
                    flvInviteUser.setRefreshing();
                    ft.add(R.id.container_fragment,flvInviteUser);
                }
                if (flvInviteShop==null){
                    flvInviteShop = new FragmentPullToRefreshListView();
                    flvInviteShop.setMode(PullToRefreshBase.Mode.BOTH);
                    ShopInviteListController shopInviteListController = new ShopInviteListController(this);
                    shopInviteListController.bindFragmentPullToRefreshView(flvInviteShop);
                    flvInviteShop.setRefreshing();
                    ft.add(R.id.container_fragment,flvInviteShop);
                }
                // The shop tab shows the shop list and hides the user and register lists.
                ft.show(flvInviteShop);
                ft.hide(flvInviteUser);
                ft.hide(flvInviteRegister);
                ft.commit();
                break;

        }
    }
}
