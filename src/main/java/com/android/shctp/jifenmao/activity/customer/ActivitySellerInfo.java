/*
 * Shows one shop's details, loaded through ShopManagerPresenter by the integer "id" extra, plus a
 * distance string passed by the caller. onCreate registers the activity as the presenter's shop
 * info view before requesting the shop. The presenter answers through GetShopInfo, which stores
 * the result in mData and fills the views. The picture and address taps need mData to be loaded.
 * Password-change and logout events close the screen.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityShopMap;
import com.android.shctp.jifenmao.iview.IShopInfoView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.androidquery.AQuery;

import java.math.BigDecimal;

import de.greenrobot.event.EventBus;

public class ActivitySellerInfo extends BaseActivity implements IShopInfoView{

    public static final String TAG_ID = "id";

    @InjectView(R.id.guide_bar)
    GuideBar bar;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_discount)
    TextView tvDiscount;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.iv_pic)
    ImageView ivPic;
    @InjectView(R.id.tv_content)
    TextView tvContent;

    /**
     * -1 marks a missing id extra; in that case no request is made and mData stays null.
     */
    private int id;
    private ShopManagerPresenter shopManager;
    private ShopFullInfo mData;
    /**
     * Shown exactly as the caller passed it; a null or empty value leaves the view's existing
     * text.
     */
    private String distance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_info);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);

        shopManager = new ShopManagerPresenter();
        // The view must be registered before getShopInfo is called so that the answer has a
        // receiver.
        shopManager.addShopInfoView(this);

        bar.setCenterText("附近商家");
        bar.setOnLeftViewClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        id = getIntent().getIntExtra(TAG_ID, -1);

        distance = getIntent().getStringExtra("distance");

        // Without an id only a toast is shown, so showMap does nothing and showShopPick reports
        // that there are no pictures.
        if (id != -1)
        {
            shopManager.getShopInfo(this, id);
        }
        else
        {
            Toast.makeText(this, "无该商家信息", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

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

    /**
     * op 0 means success and is the only case that stores data. -99 is reported as a network
     * problem, and any other code as a failed operation.
     */
    @Override
    public void GetShopInfo(int op, String msg, ShopFullInfo data)
    {
        switch (op)
        {
            case 0:
                // mData is set even when data is null, in which case initData draws nothing.
                mData = data;
                initData(data);
                break;
            case -99:
                Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void initData(ShopFullInfo data)
    {
        if (data != null)
        {
            AQuery aq = new AQuery(this);

            // Only the first picture is shown, loaded by AQuery with memory caching off and file
            // caching on. A missing or empty list shows the default shop image instead.
            if (data.pictrues != null && data.pictrues.size() > 0)
            {
                aq.id(ivPic).image(data.pictrues.get(0).pictrue, false, true);
            }
            else
            {
                ivPic.setImageResource(R.drawable.shop_default);
            }

            // Each text view is set only for a non-empty value, so an empty field keeps whatever
            // the view already shows.
            if (!TextUtils.isEmpty(data.name))
            {
                tvTitle.setText(data.name);
            }
            if (!TextUtils.isEmpty(String.valueOf(data.discount)))
            {
                // The discount is scaled by 100 and shown without trailing zeros. For
                // example, 1.0 becomes "100%", 0.5 becomes "50%" and 0.125 becomes "12.5%".
                String discount = new BigDecimal(String.valueOf(data.discount)).movePointRight(2)
                        .stripTrailingZeros().toPlainString();
                tvDiscount.setText(discount + "%");
            }
            if (!TextUtils.isEmpty(data.address))
            {
                tvAddress.setText(data.address);
            }
            if (!TextUtils.isEmpty(distance))
            {
                tvDistance.setText(distance);
            }
            if (!TextUtils.isEmpty(data.introduction))
            {
                tvContent.setText(data.introduction);
            }
        }
    }

    @OnClick(R.id.rl_pic)
    public void showShopPick()
    {
        if (mData != null && mData.pictrues != null && mData.pictrues.size() > 0)
        {
            // The whole ShopFullInfo goes under the "urllist" key, so the type must be storable as
            // an Intent extra.
            Intent it = new Intent();
            it.setClass(this, ActivityShopPicShow.class);
            it.putExtra("urllist", mData);
            startActivity(it);
        }
        else
        {
            Toast.makeText(this, "暂无商家图片", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ll_address)
    public void showMap()
    {
        // shop info not loaded yet
        if (mData == null)
        {
            return;
        }
        Intent it = new Intent();
        it.setClass(this, ActivityShopMap.class);
        it.putExtra("latitude", mData.latitude);
        it.putExtra("longitude", mData.longitude);
        startActivity(it);
    }

}
