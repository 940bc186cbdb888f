/*
 * Screen for creating a shop. addShop checks that a name was entered and that the network is up,
 * shows a progress dialog and sends the name through ShopManagerPresenter. The presenter reports
 * back through AddShop. On success it posts a shop-added event, sets userType to 2 in both the
 * application's user info and the ShopDataUtils gold info, and finishes. When the screen was
 * launched with "customer", it first opens the shop-switch screen. A logout event on EventBus also
 * closes the screen.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.customer.ActivityUserSwitchShop;
import com.android.shctp.jifenmao.iview.IShopAddView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

public class ActivityAddShop extends BaseActivity implements IShopAddView{
    @InjectView(R.id.et_shop_name)EditText et_shop_name;
    @InjectView(R.id.guide_bar)GuideBar guide_bar;
    private ShopManagerPresenter presenter;
    /**
     * Defaults to "shop". onCreate replaces it with the "customer" intent extra when that extra is
     * non-empty, and AddShop compares it with "customer".
     */
    private String type="shop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addshop);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        guide_bar.setCenterText(R.string.add_shop);
        guide_bar.setOnLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAddShop.this.finish();
            }
        });
        presenter=new ShopManagerPresenter(this);
        String usertype = this.getIntent().getStringExtra("customer");
        if(!TextUtils.isEmpty(usertype))
            type=usertype;
    }

    public void onEventMainThread(MyEvent event) {
        if (event != null && event.getId() == EventUtils.logoutEid) {
            finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_add_shop)
    public void addShop(){
        // An empty name is rejected before the network check, so no dialog or request starts.
        if (TextUtils.isEmpty(et_shop_name.getText())) {
            Toast.makeText(this, getString(R.string.toast_add_shop_name_enmpt), Toast.LENGTH_SHORT).show();
        }else if(AndroidUtil.isNetworkAvailable(this)){
            MyProgressDialog.showDialog(this, getString(R.string.doing_commit), false);
            presenter.addShop(this, et_shop_name.getText().toString());
        }else {
            Toast.makeText(this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void AddShop(int errcode, String errmsg, ShopFullInfo data) {
        // The dialog from addShop is dismissed first, so it closes whatever the code.
        MyProgressDialog.dismiss();
    	 switch (errcode) {
    	 case -99:
 			Toast.makeText(this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
 			break;
         case 0:
        	 EventBus.getDefault().post(new MyEvent(EventUtils.shopAddEId, data));
        	 // Both stores get userType 2, so code reading either one sees the same value after
        	 // the shop is added.
        	 MyApplication.getInstance().getUserInfo().userType=2;
        	 ShopDataUtils.getInstance().getGoldinfo().userType=2;
        	 Toast.makeText(this, getString(R.string.toast_add_shop_success), Toast.LENGTH_SHORT).show();
        	 // Example: when started with the extra "customer" set to "customer", the user lands
        	 // on ActivityUserSwitchShop. With no extra, type stays "shop" and the screen just
        	 // closes.
        	 if (type.equals("customer")) {
				Intent i =new Intent();
				i.setClass(this, ActivityUserSwitchShop.class);
				startActivity(i);
			}
             finish();
             break;
         default:
        	 // Any other code shows the add-fail toast and keeps the typed name for another try.
        	 Toast.makeText(this, getString(R.string.toast_add_shop_fail), Toast.LENGTH_SHORT).show();
        	 break;
		}
    }

}
