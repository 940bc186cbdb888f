/*
 * Lets a shop owner switch the settlement timing between two options, identified by transferType
 * values 1 and 2, and sends the change through ShopManagerPresenter. onCreate reads the cached
 * shop info from ShopDataUtils, shows the option tips and highlights the current choice. A button
 * tap that picks the other option, with the network up, shows a progress dialog and asks the
 * presenter to update the shop, passing the cached discount and introduction as they are. The
 * presenter answers through updataShopInfo, which re-highlights, broadcasts the new info on
 * EventBus and may close the page; a logout event on the bus also closes it.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class ActivitySettleTimeType extends BaseFragmentActivity implements IShopUpdataView {

    /**
     * Fixed tip texts shown under the two options in onCreate; they are literals rather than
     * string resources, so a wording change is made here.
     */
    private final String timely_account_tip = "仅针对工作日15点前的交易，在T+1的基础上加收1%手续费（最低收取1元）";
    private final String t_add_one_account_tip = "免手续费（积分率<5%的收0.6%手续费），满300结算";

    @InjectView(R.id.tv_t_add_one_account)
    TextView tv_t_add_one_account;
    @InjectView(R.id.iv_t_add_one_account)
    ImageView iv_t_add_one_account;
    @InjectView(R.id.iv_timely_account)
    ImageView iv_timely_account;
    @InjectView(R.id.tv_timely_account_tip)
    TextView tv_timely_account_tip;
    @InjectView(R.id.tv_t_add_one_account_tip)
    TextView tv_t_add_one_account_tip;
    @InjectView(R.id.tv_timely_account)
    TextView tv_timely_account;
    @InjectView(R.id.guide_bar)
    GuideBar guideBar;

    private ShopManagerPresenter presenter;
    private ShopFullInfo shopInfo;
    // 0: close the page after a successful change
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settle_time_type);
        // Read from the "type" intent extra and defaulting to 0 when it is absent; any other value
        // keeps the page open after a successful change.
        type = getIntent().getIntExtra("type", 0);
        // Must come after setContentView, because the injector looks the views up in the inflated
        // layout and fails on a missing id.
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy; between the two, the bus keeps a
        // reference to this activity.
        EventBus.getDefault().register(this);
        // The cached shop info drives the first highlight and supplies the discount and
        // introduction sent with each update request.
        shopInfo = ShopDataUtils.getInstance().getShopInfo();
        presenter = new ShopManagerPresenter(this);

        guideBar.setCenterText(R.string.settle_time);
        guideBar.setRightViewVisible(false);
        guideBar.setOnLeftViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_timely_account_tip.setText(timely_account_tip);
        tv_t_add_one_account_tip.setText(t_add_one_account_tip);

        // A transferType other than 1 or 2 skips initSelectView, so the option views stay as the
        // layout defines them.
        switch (shopInfo.transferType) {
            case 1:
                initSelectView(true);
                break;
            case 2:
                initSelectView(false);
                break;
        }
    }

    /**
     * The chosen row's text turns orange and its check image becomes visible. The other row's text
     * turns gray and its image becomes INVISIBLE, so it still takes up its space. true marks the
     * timely row; false marks the t_add_one row.
     */
    void initSelectView(boolean isTimely) {
        if (isTimely) {
            tv_timely_account.setTextColor(getResources().getColor(R.color.defalut_theme_orange));
            iv_timely_account.setVisibility(View.VISIBLE);

            tv_t_add_one_account.setTextColor(getResources().getColor(R.color.font_seller_info_gray));
            iv_t_add_one_account.setVisibility(View.INVISIBLE);

        } else {
            tv_timely_account.setTextColor(getResources().getColor(R.color.font_seller_info_gray));
            iv_timely_account.setVisibility(View.INVISIBLE);

            tv_t_add_one_account.setTextColor(getResources().getColor(R.color.defalut_theme_orange));
            iv_t_add_one_account.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_t_add_one_account)
    public void selectTAddOneAccount() {
        // Tapping the option that is already active does nothing, so no request is sent for an
        // unchanged value.
        if (shopInfo.transferType == 2)
            return;
        // Without a network connection only a toast is shown, and no dialog is opened that would
        // need dismissing.
        if (!AndroidUtil.isNetworkAvailable(ActivitySettleTimeType.this)) {
            Toast.makeText(ActivitySettleTimeType.this, R.string.toast_network, Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is not cancelable and is closed at the start of updataShopInfo, whatever the
        // result.
        MyProgressDialog.showDialog(ActivitySettleTimeType.this, getString(R.string.doing_modify), false);
        // Sends transferType 2 and reuses the cached discount and introduction; the leading
        // arguments are -1, null or Double.MIN_VALUE.
        presenter.updataShopInfo(ActivitySettleTimeType.this, -1, -1, -1, -1, null, Double.MIN_VALUE, Double.MIN_VALUE, shopInfo.discount,
                2,
                shopInfo.introduction);
    }

    @OnClick(R.id.btn_timely_account)
    public void selectTimelyAccount() {
        if (shopInfo.transferType == 1)
            return;
        if (!AndroidUtil.isNetworkAvailable(ActivitySettleTimeType.this)) {
            Toast.makeText(ActivitySettleTimeType.this, R.string.toast_network, Toast.LENGTH_SHORT).show();
            return;
        }

        MyProgressDialog.showDialog(ActivitySettleTimeType.this, getString(R.string.doing_modify), false);
        // Same request as selectTAddOneAccount, but with transferType 1.
        presenter.updataShopInfo(ActivitySettleTimeType.this, -1, -1, -1, -1, null, Double.MIN_VALUE, Double.MIN_VALUE, shopInfo.discount, 1,
                shopInfo.introduction);
    }

    @Override
    public void updataShopInfo(int errcode, String errmsg, ShopFullInfo data) {
        MyProgressDialog.dismiss();
        if (errcode == 0) {
            EventBus.getDefault().post(new MyEvent(EventUtils.shopUpdataEId, data));
            shopInfo = data;
            switch (shopInfo.transferType) {
                case 1:
                    initSelectView(true);
                    break;
                case 2:
                    initSelectView(false);
                    break;
            }

            Toast.makeText(ActivitySettleTimeType.this, "修改成功", Toast.LENGTH_SHORT).show();
            // Only type 0 closes the page; any other extra value leaves it open showing the new
            // selection.
            if (type == 0) {
                finish();
            }
        } else if (errcode == -99) {
            Toast.makeText(ActivitySettleTimeType.this, R.string.toast_network, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ActivitySettleTimeType.this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus calls this on the main thread for every MyEvent posted. Only logoutEid closes the
     * page, so the shopUpdataEId event this activity posts itself is ignored here.
     */
    public void onEventMainThread(MyEvent event) {
        if (event != null&&event.getId()== EventUtils.logoutEid) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
