/*
 * Lets a signed-in user choose to continue as a customer or as staff of one of their shops. The
 * list shows the user's shops plus one extra customer entry. Tapping that entry records customer
 * mode and opens the customer home; tapping a shop asks the presenter for that shop's data. The
 * presenter answers through switchShop or GetShopInfo, which hide the progress dialog, store the
 * result in ShopDataUtils, post a login-success event and open the shop home.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.adapter.ShopListAdapter;
import com.android.shctp.jifenmao.iview.IShopInfoView;
import com.android.shctp.jifenmao.iview.IShopSwitchView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 界面功能: 店员登录选择界面
 */
public class ActivityShoperLogin extends BaseActivity implements
        AdapterView.OnItemClickListener, IShopSwitchView, IShopInfoView {
    /** 引导条 */
    @InjectView(R.id.guide_bar)
    GuideBar guideBar;
    /** 显示店铺列表的ListView */
    @InjectView(R.id.listview)
    ListView listView;
    /**
     * Account data read in onCreate. The shop branch of onItemClick reads its currentShop, and
     * GetShopInfo edits and saves its shop list.
     */
    private UserFullInfo userInfo;
    private ShopFullInfo selectItem; // 切换店铺用到的

    private ShopManagerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoper_select);
        ButterKnife.inject(this);
        // The activity is handed to the presenter and also added as a shop-info view, because
        // results come back through the IShopSwitchView and IShopInfoView callbacks below.
        presenter = new ShopManagerPresenter(this);
        presenter.addShopInfoView(this);
        userInfo = ShopDataUtils.getInstance().getGoldinfo();

        guideBar.setRightViewVisible(false);
        guideBar.setCenterText(R.string.shopwer_select);
        guideBar.setOnLeftViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityShoperLogin.this.finish();
            }
        });
        // A shop object with only its name set stands in for the customer row. onItemClick
        // recognises it by this same string, so the two must stay in step.
        ShopFullInfo temp = new ShopFullInfo();
        temp.name = getString(R.string.customer_select);
        // With no saved user the adapter gets null instead of a shop list.
        ShopListAdapter adapter = new ShopListAdapter(this,
                userInfo == null ? null : userInfo.shops, temp, -1L);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 顾客登录方法
     */
    public void selectCustomer() {
        // Login type 1 marks customer mode; this screen is then replaced by the customer home.
        ShopDataUtils.getInstance().updataLoginType(1);
        Intent i = new Intent();
        i.setClass(this, ActivityHome.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selectItem = (ShopFullInfo) parent.getItemAtPosition(position);
        // The customer row is found by its display name, not by position or id, so a shop whose
        // name equals that string also takes this branch.
        if (!TextUtils.isEmpty(selectItem.name)
                && selectItem.name.equals(getString(R.string.customer_select))) {
            // 切换成顾客身份登录
            selectCustomer();
        } else {
            if (!AndroidUtil.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The dialog stays up until one of the two callbacks below dismisses it.
                MyProgressDialog.showDialog(this,
                        getString(R.string.doing_switch), false);
                // Picking the shop that is already current skips the switch call and only
                // refetches its details. For example, with currentShop 12, a tap on shop 12 calls
                // getShopInfo and a tap on shop 15 calls switchShop.
                if (selectItem.id == userInfo.currentShop) {
                    // 如果选的是当前店铺，调获取店铺详情接口
                    presenter.getShopInfo(this, selectItem.id);
                } else {
                    // 否则根据店铺id调用切换店铺接口
                    presenter.switchShop(this, selectItem.id);
                }
            }
        }
    }

    /**
     * 切换到目标店铺
     */
    @Override
    public void switchShop(int errcode, String errmsg, ShopFullInfo data) {
        MyProgressDialog.dismiss();
        // -99 is reported as a network problem, 0 as success and any other code as a generic
        // failure; errmsg is not shown.
        switch (errcode) {
            case -99:
                Toast.makeText(this, getString(R.string.toast_network),
                        Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // Local shop data is updated before the success event is posted and the shop home
                // opens.
                ShopDataUtils.getInstance().switchShop(data);

                // 发送登录成功消息
                EventBus.getDefault().post(
                        new MyEvent(EventUtils.shopchooseLoginSuccess, null));

                Intent i = new Intent();
                i.setClass(this, ActivityHomeShop.class);
                startActivity(i);
                finish();
                break;
            default:
                Toast.makeText(this, "切换失败请重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 获得要切换店铺的店铺详情
     */
    @Override
    public void GetShopInfo(int errcode, String errmsg, ShopFullInfo data) {
        MyProgressDialog.dismiss();
        switch (errcode) {
            case -99:
                Toast.makeText(this, getString(R.string.toast_network),
                        Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // 更新userInfo.shops
                for (int i = 0; i < userInfo.shops.size(); i++) {
                    ShopFullInfo item = userInfo.shops.get(i);
                    if (item.id == data.id) {
                        userInfo.shops.remove(i);
                        userInfo.shops.add(data);
                        break;// 如果找到就结束循环
                    }
                }
                // 2 marks staff login, against the 1 that selectCustomer stores.
                userInfo.loginType = 2;// 设置信息
                // The updated user, the chosen shop, the withdrawable amount and the shop list are
                // all stored, and the user is written to the "logininfo" file, before the event is
                // posted and the shop home is opened.
                ShopDataUtils.getInstance().setGoldinfo(userInfo);
                ShopDataUtils.getInstance().setShopInfo(data);

                // 积分账戶可直接提现金额
                ShopDataUtils.getInstance().setShopAmount(userInfo.shopAmount);

                // 给我的店铺赋值
                ShopDataUtils.getInstance().setMyShops(userInfo.shops);
                // 重新赋值到文件
                SerializeFileUtils.serializeObject(userInfo, "logininfo");
                // 发送登录成功消息
                EventBus.getDefault().post(
                        new MyEvent(EventUtils.shopchooseLoginSuccess, null));

                // 保存你切换店铺的时间
                SharePreferenceUtils.getInstance().setShopRefleshTime(
                        System.currentTimeMillis());
                Intent i = new Intent();
                i.setClass(this, ActivityHomeShop.class);
                startActivity(i);
                finish();
                break;
            default:
                Toast.makeText(this, "切换失败请重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
