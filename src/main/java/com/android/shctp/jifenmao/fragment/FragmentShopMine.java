/*
 * Shows the current shop's name, unsettled amount and turnover figure, and opens shop-management
 * screens from its buttons. createView inflates the layout, injects the views and registers with
 * the default EventBus. onDestroyView unregisters and releases those views, so events are handled
 * only while the views exist. Shop-switch and amount-update events replace the held shop and
 * amount and refresh the labels. Both settlement buttons open the settle screen at once when the
 * cached account has a card number. Otherwise they ask the presenter to fetch the account, and the
 * answer arrives in getSettleAccountInfo, which picks the settle or card-binding screen.
 */
package com.android.shctp.jifenmao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.shop.ActivityAccountManager;
import com.android.shctp.jifenmao.activity.shop.ActivityBindCash;
import com.android.shctp.jifenmao.activity.shop.ActivityCashierManager;
import com.android.shctp.jifenmao.activity.shop.ActivityPaymentRecords;
import com.android.shctp.jifenmao.activity.shop.ActivitySettle;
import com.android.shctp.jifenmao.activity.shop.ActivityShopDetail;
import com.android.shctp.jifenmao.activity.shop.ActivityShopTurnover;
import com.android.shctp.jifenmao.iview.IShopMineView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class FragmentShopMine extends BaseFragment implements IShopMineView{
    /**
     * Created anew in each createView with this fragment as its view. It delivers settle-account
     * results back through getSettleAccountInfo.
     */
    private ShopManagerPresenter presenter;

    @InjectView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @InjectView(R.id.tv_unsettled_count)
    TextView tv_unsettled_count;
    @InjectView(R.id.tv_turnover_count)
    TextView tv_turnover_count;

    /**
     * These hold the figures on screen. They start from ShopDataUtils and are replaced by incoming
     * events. Either may be null, and a null one shows as empty text.
     */
    private ShopAmount amount;
    private ShopFullInfo shop;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_mine, null);
        // Injection has to come before the setText calls below, which write to the injected
        // fields.
        ButterKnife.inject(FragmentShopMine.this, v);
        presenter = new ShopManagerPresenter(this);
        // Registered once per view creation and unregistered in onDestroyView.
        EventBus.getDefault().register(this); /** 注册事件 */

        amount = ShopDataUtils.getInstance().getShopAmount();
        shop = ShopDataUtils.getInstance().getShopInfo();
        // The turnover label shows unsettledBusinessVolumeAmount, and the unsettled label shows
        // unsettledAmount.
        tv_turnover_count.setText(amount == null ? "" : amount.unsettledBusinessVolumeAmount+"");
        tv_unsettled_count.setText(amount == null ? "" : amount.unsettledAmount+"");
        tv_shop_name.setText(shop == null ? "" : shop.name);
        return v;
    }

    //接受事件
    public void onEventMainThread(MyEvent event) {
        if (event != null && event.getId() == EventUtils.shopSwitchEId) {
            //切换店铺的信息
            shop = (ShopFullInfo) event.getData();
            // The amount comes from the switched shop itself rather than from ShopDataUtils, so
            // both figures follow the new shop.
            amount = shop.amount;
            tv_turnover_count.setText(amount == null ? "" : amount.unsettledBusinessVolumeAmount+"");
            tv_unsettled_count.setText(amount == null ? "" : amount.unsettledAmount+"");
            tv_shop_name.setText(shop == null ? "" : shop.name);
        }
        if (event != null && event.getId() == EventUtils.shopAmountUpdataEId) {
            //更新店铺的金额信息
            amount = (ShopAmount) event.getData();
            tv_turnover_count.setText(amount == null ? "" : amount.unsettledBusinessVolumeAmount+"");
            tv_unsettled_count.setText(amount == null ? "" : amount.unsettledAmount+"");
        }
    }

    @OnClick(R.id.btn_pay_records) 
    public void paymentRecord(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),ActivityPaymentRecords.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_turnover) 
    public void trnoverCount(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),ActivityShopTurnover.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_unsettled_count) 
    public void unsettledCount(){
        ShopAccount account = ShopDataUtils.getInstance().getShopAccount();
        if(account!=null && !TextUtils.isEmpty(account.cardNo)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivitySettle.class);
            startActivity(intent);
        }else{
            if (!AndroidUtil.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
                return;
            }
            presenter.getSettleAccountInfo(getActivity());
        }

    }

    @OnClick(R.id.btn_shop_info) 
    public void shopInfo(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),ActivityShopDetail.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_cashier_manager)
    public void cashierManager(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),ActivityCashierManager.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_account_manager)
    public void accountManager(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),ActivityAccountManager.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_settle_manager)
    public void settleManager(){
        ShopAccount account = ShopDataUtils.getInstance().getShopAccount();
        if(account!=null && !TextUtils.isEmpty(account.cardNo)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(),ActivitySettle.class);
            startActivity(intent);
        }else{
            if (!AndroidUtil.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
                return;
            }
            presenter.getSettleAccountInfo(getActivity());
        }

    }

    /**
     * The event registration lives as long as the view, so no event reaches the released
     * injected views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    @Override
    public void getSettleAccountInfo(int code, String errmsg, ShopAccount data) {
        switch (code) {
            case -99:
                Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // The account is cached even when it has no card number. For example, data with an
                // empty cardNo is stored and opens ActivityBindCash. The next tap finds an account
                // without a cardNo, so it fetches again.
                ShopDataUtils.getInstance().setShopAccount(data);
                Intent intent = new Intent();
                if(data!=null && !TextUtils.isEmpty(data.cardNo)) {
                    intent.setClass(getActivity(), ActivitySettle.class);
                }else{
                    intent.setClass(getActivity(), ActivityBindCash.class);
                }
                startActivity(intent);
                break;
            default:
                Toast.makeText(getActivity(), "获取账户信息失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void switchShop(int code, String errmsg, ShopFullInfo data) {

    }
}
