/*
 * Edits the shop's introduction text, limited to 300 characters, and saves it through
 * ShopManagerPresenter. onCreate fills the field and a remaining-character counter from the cached
 * shop info, then attaches itself as TextWatcher so onTextChanged keeps the counter current.
 * onSave checks the text and sends the update. updataShopInfo receives the reply and, on success,
 * broadcasts the new info on EventBus and closes the page. A logout event on the bus also closes
 * it.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IShopUpdataView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 商家简介
 */
public class ActivityShopChangeIntroduce extends BaseFragmentActivity implements AdapterView.OnItemClickListener, TextWatcher, IShopUpdataView {

    @InjectView(R.id.et_shop_introduce)
    EditText et_shop_introduce;

    @InjectView(R.id.guide_bar)
    GuideBar guideBar;

    @InjectView(R.id.tv_count)
    TextView tv_count;

    private ShopFullInfo shopinfo;
    private ShopManagerPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_introduce);
        presenter = new ShopManagerPresenter(this);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        shopinfo = ShopDataUtils.getInstance().getShopInfo();
        et_shop_introduce.setText(TextUtils.isEmpty(shopinfo.introduction) ? "" : shopinfo.introduction);
        // The counter shows how many characters are left out of 300: a 120-character introduction
        // shows 180, and a null or empty one shows 300.
        tv_count.setText(TextUtils.isEmpty(shopinfo.introduction)? "300" : (300-shopinfo.introduction.length()) + "");
        guideBar.setCenterText(R.string.shop_introduce);
        guideBar.setRightViewVisible(true);
        guideBar.setRightText(R.string.save);

        // The watcher is added after the setText calls above, so the initial fill does not pass
        // through onTextChanged; the counter value set just before covers that case.
        et_shop_introduce.addTextChangedListener(this);
        // LengthFilter caps both typing and pasting at 300 characters, matching the base the
        // counter counts down from.
        et_shop_introduce.setFilters(new InputFilter[] {new InputFilter.LengthFilter(300)});
    }

    @OnClick(R.id.view_left)
    public void onFinish() {
        finish();
    }
    
    @OnClick(R.id.view_right)
    public void onSave() {
        // Empty text is rejected with a toast, and the page stays open.
        if (TextUtils.isEmpty(et_shop_introduce.getText())) {
            Toast.makeText(ActivityShopChangeIntroduce.this, getString(R.string.toast_shop_introduce_empty), Toast.LENGTH_SHORT).show();
        } else {
            // Text equal to the cached introduction closes the page without sending a request.
            if (et_shop_introduce.getText().toString().equals(shopinfo.introduction)) {
                finish();
                return;
            }
            if (AndroidUtil.isNetworkAvailable(ActivityShopChangeIntroduce.this)) {
                MyProgressDialog.showDialog(ActivityShopChangeIntroduce.this, getString(R.string.doing_modify), false);
                // Only the last argument carries data; the discount and transferType positions get
                // -1 here, unlike on the settlement page.
                presenter.updataShopInfo(ActivityShopChangeIntroduce.this, -1, -1, -1, -1, null, Double.MIN_VALUE, Double.MIN_VALUE, -1, -1,
                        et_shop_introduce.getText().toString());
            } else {
                Toast.makeText(ActivityShopChangeIntroduce.this, getString(R.string.toast_network), Toast.LENGTH_SHORT).show();
            }
        }
        
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread for every MyEvent; only logoutEid closes the page.
     */
    public void onEventMainThread(MyEvent event) {
        if (event != null&&event.getId()== EventUtils.logoutEid) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null||s.toString().length() == 0) {
            tv_count.setText(String.valueOf(300));
        }else{
            if(s.toString().length() == 300){
                tv_count.setText("0");
            }else{
                tv_count.setText(300-s.toString().length()+"");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void updataShopInfo(int errcode, String errmsg, ShopFullInfo data) {
        MyProgressDialog.dismiss();
        switch (errcode) {
            case 0:
                EventBus.getDefault().post(new MyEvent(EventUtils.shopUpdataEId,data));
                Toast.makeText(ActivityShopChangeIntroduce.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case -99:
                Toast.makeText(ActivityShopChangeIntroduce.this, R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(ActivityShopChangeIntroduce.this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
