/*
 * Shows the user's shops, plus an extra entry labelled with the customer_select string, and lets
 * the user switch between them. Tapping a different shop asks for confirmation, checks the
 * network, shows a progress dialog and asks ShopManagerPresenter to switch. The presenter reports
 * back through switchShop, which dismisses the dialog and on success posts shopSwitchEId and
 * closes. Tapping the extra entry stores login type 1 and restarts at ActivityHome. The right
 * guide-bar button opens ActivityAddShop, and shops added there come back as shopAddEId events
 * that are appended to the list.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.android.shctp.jifenmao.iview.IShopSwitchView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

public class ActivityChangeShop extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,IShopSwitchView{

    @InjectView(R.id.guide_bar)
    GuideBar guideBar;

    @InjectView(R.id.listview)
    ListView listView;

    private ShopListAdapter adapter;

    /**
     * Built with this activity as its IShopSwitchView, so switch results arrive in switchShop.
     */
    private ShopManagerPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoper_select);
        ButterKnife.inject(this);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ShopManagerPresenter(this);
        guideBar.setRightViewVisible(true);
        guideBar.setCenterText(R.string.change_shop);
        guideBar.setOnLeftViewClickListener(this);
        guideBar.setOnRightViewClickListener(this);
        ShopFullInfo temp = new ShopFullInfo();
        temp.name = getString(R.string.customer_select);
        // The adapter receives the shop list, the extra entry and the id of the current shop.
        adapter = new ShopListAdapter(this, ShopDataUtils.getInstance().getMyShops(),temp,ShopDataUtils.getInstance().getShopInfo().id );
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(MyEvent event) {
        // A shopAddEId event carries a ShopFullInfo that is appended to the list, so a newly added
        // shop shows without reloading.
        if (event != null && event.getId() == EventUtils.shopAddEId) {
            ShopFullInfo item = (ShopFullInfo) event.getData();
            adapter.addData(item);
        }
        if (event != null && event.getId() == EventUtils.logoutEid) {
            finish();
        }
    }

    public void selectCustomer(){
        Toast.makeText(this,"切换成功",Toast.LENGTH_SHORT).show();
        // Login type 1 is stored before the home screen is started.
        ShopDataUtils.getInstance().updataLoginType(1);
        Intent i = new Intent();
        i.setClass(this,ActivityHome.class);
        // Posting logoutEid closes every screen subscribed to it, including this one and the shop
        // home, leaving the newly started ActivityHome.
        EventBus.getDefault().post(new MyEvent(EventUtils.logoutEid, null));
        startActivity(i);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ShopFullInfo item = (ShopFullInfo) parent.getItemAtPosition(position);
        // The extra entry is recognised only by its name, so any item whose name equals the
        // customer_select string takes this path.
        if (item.name.equals(getString(R.string.customer_select))){
            selectCustomer();
            return;
        }

        // Tapping the shop that is already current does nothing.
        if (item.id != ShopDataUtils.getInstance().getShopInfo().id){
            AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("切换后所有显示数据都是" + item.name);
            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Connectivity is checked when the user confirms, not when the dialog opens.
                    if (!AndroidUtil.isNetworkAvailable(ActivityChangeShop.this)) {
                        Toast.makeText(ActivityChangeShop.this, R.string.toast_network, Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog stays up until switchShop dismisses it.
                        MyProgressDialog.showDialog(ActivityChangeShop.this, getString(R.string.doing_switch), false);
                        presenter.switchShop(ActivityChangeShop.this, item.id);
                    }
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_left) {
            finish();
        } else if (v.getId() == R.id.view_right) {
            Intent i = new Intent();
            i.setClass(this, ActivityAddShop.class);
            startActivity(i);
        }
    }

    @Override
    public void switchShop(int errcode, String errmsg, ShopFullInfo data) {
        // The dialog is dismissed first, whatever the outcome.
        MyProgressDialog.dismiss();
        switch (errcode) {
            case 0:{
                // ActivityHomeShop handles shopSwitchEId by making this shop current in
                // ShopDataUtils.
                EventBus.getDefault().post(new MyEvent(EventUtils.shopSwitchEId, data));
                Toast.makeText(this,"切换成功",Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
            // An error code of -99 is reported as a network problem.
            case -99:{
                Toast.makeText(this,R.string.toast_network,Toast.LENGTH_SHORT).show();
                break;
            }
            // Any other nonzero code shows a generic failure and leaves the screen open so the
            // user can retry.
            default:{
                Toast.makeText(this,"切换失败请重试",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
