/*
 * Shows the list of business categories, marks the shop's current one and lets the owner pick
 * another. onCreate builds a ShopClassifyAdapter with the cached categoryId and no items,
 * registers this activity with ShopManagerPresenter for both category and update replies, and
 * requests the categories. getShopCategories fills the adapter with the result. Picking a row
 * sends an update with the new category id, and updataShopInfo marks it, broadcasts the new info
 * and closes the page.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.ShopClassifyAdapter;
import com.android.shctp.jifenmao.iview.IShopCagegoryView;
import com.android.shctp.jifenmao.iview.IShopUpdataView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.Category;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 经营类目
 */
public class ActivityShopClassify extends BaseFragmentActivity implements AdapterView.OnItemClickListener, IShopCagegoryView, IShopUpdataView {

    @InjectView(R.id.guide_bar)
    GuideBar guideBar;
    @InjectView(R.id.listview)
    ListView listview;
    private ShopClassifyAdapter adapter;
    private ShopFullInfo shopinfo;
    private ShopManagerPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_class);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        guideBar.setCenterText(R.string.shop_class);
        guideBar.setRightViewVisible(false);
        shopinfo = ShopDataUtils.getInstance().getShopInfo();
        // Created before the categories arrive, with the current categoryId as the chosen id and
        // null in place of data.
        adapter = new ShopClassifyAdapter(this, shopinfo.categoryId, null);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        presenter = new ShopManagerPresenter();
        // Both views are added before getCategories, because the presenter's replies come back
        // through them.
        presenter.addShopUpdataView(this);
        presenter.addShopCagegoryView(this);
        //获取经营类目
        presenter.getCategories(this);
    }
    
    @OnClick(R.id.view_left)
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(MyEvent event) {
        if (event != null&&event.getId()== EventUtils.logoutEid) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the category that is already current still sends a request; the choice is not
        // compared with shopinfo.categoryId.
        Category cate = (Category) parent.getItemAtPosition(position);
        if (!AndroidUtil.isNetworkAvailable(ActivityShopClassify.this)) {
            Toast.makeText(ActivityShopClassify.this, R.string.toast_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // 修改商家的经营类目
        MyProgressDialog.showDialog(ActivityShopClassify.this, getString(R.string.doing_modify), false);
        // Only the first argument, the chosen category id, carries data; the rest are -1, null or
        // Double.MIN_VALUE.
        presenter.updataShopInfo(ActivityShopClassify.this, cate.id, -1, -1, -1, null, Double.MIN_VALUE, Double.MIN_VALUE, -1, -1, null);
    }

    @Override
    public void getShopCategories(int errcode, String errmsg, List<Category> data) {
        // On failure the list keeps whatever it already holds and a fixed toast is shown; errmsg
        // is not displayed.
        switch (errcode) {
            case 0:
                adapter.addData(data);
                break;
            default:
                Toast.makeText(ActivityShopClassify.this, "获取商家类目失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void updataShopInfo(int errcode, String errmsg, ShopFullInfo data) {
        MyProgressDialog.dismiss();
        switch (errcode) {
            case 0:
                EventBus.getDefault().post(new MyEvent(EventUtils.shopUpdataEId,data));
                // setChooseId updates the mark just before finish closes the page.
                adapter.setChooseId(data.categoryId);
                Toast.makeText(ActivityShopClassify.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case -99:
                Toast.makeText(ActivityShopClassify.this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
                break;
            default:
                // A failed update leaves the page open, so the owner can pick a row again.
                Toast.makeText(ActivityShopClassify.this, getString(R.string.toast_option_fail), Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
