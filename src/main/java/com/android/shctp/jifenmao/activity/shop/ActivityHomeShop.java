/*
 * Hosts the shop owner's two-tab home screen and a shared pay keyboard. The screen is a
 * FragmentViewPagerTabFragment that holds a collection tab and a "mine" tab, with swiping turned
 * off. It listens on EventBus to keep ShopDataUtils in step with shop, cashier, photo and switch
 * events, and it finishes on logout or a password change. The shop amount is fetched through
 * ShopManagerPresenter only when the second tab is selected while isReflesh is set. A stale stored
 * refresh time or a successful payment sets isReflesh, and a successful fetch clears it. Fragments
 * show and hide the keyboard by posting KeyboardEvent.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.common.lib.ui.ViewPagerTabFragmentLayoutCreator;
import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.fragment.FragmentViewPagerTabFragment;
import com.android.common.lib.ui.fragment.TabFragmentAdapter;
import com.android.common.lib.ui.widget.TabListBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.KeyboardEvent;
import com.android.shctp.jifenmao.activity.PayEvent;
import com.android.shctp.jifenmao.fragment.FragmentShopCollection2;
import com.android.shctp.jifenmao.fragment.FragmentShopMineNew;
import com.android.shctp.jifenmao.iview.IShopAmountView;
import com.android.shctp.jifenmao.keyboard.OnPayKeyboardActionListener;
import com.android.shctp.jifenmao.keyboard.PayKeyboardView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopAmount;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopPicture;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class ActivityHomeShop extends BaseFragmentActivity implements
        TabListBar.OnSelectedTabChangedListener, IShopAmountView {

    /**
     * Used as the tag of the tab fragment when it is added to the container.
     */
    public final String tag = "ShoperHome";

    private FragmentViewPagerTabFragment fContent;
    private ShopManagerPresenter presenter;
    private FragmentShopMineNew mine;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Tab views keyed by position, filled in getSelectableView.
     */
    private SparseArray<View> tabs;

    /**
     * True when the shop amount should be fetched again on the next selection of the second tab.
     */
    private boolean isReflesh = false;

    /**
     * Thirty minutes in milliseconds: 1,800,000 / 60,000 = 30.
     */
    private final long REFLESHTIME = 1800000;

    protected PayKeyboardView kv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Built with no view and registered as the amount view, so results come back in
        // getShopAccount.
        presenter = new ShopManagerPresenter();
        presenter.addShopAmountView(this);
        EventBus.getDefault().register(this);
        tabs = new SparseArray<>();
        fContent = new FragmentViewPagerTabFragment();
        // Tabs change only through the tab bar, never by swiping.
        fContent.setViewPagerScrollable(false);
        fContent.setTabFragmentAdapter(tabFragmentAdapter);
        fContent.setOnSelectedTabChangedListener(this);
        fContent.setLayoutCreator(tabCreator);
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        ft.replace(R.id.container, fContent, tag);
        ft.commit();
        // For example, a refresh stored 40 minutes ago gives 2,400,000 > 1,800,000, so the flag is
        // set. No fetch happens here, only later on tab selection.
        if ((System.currentTimeMillis() - SharePreferenceUtils.getInstance().getShopRefleshTime()) > REFLESHTIME) {
            isReflesh = true;
        }
        UmengUpdateAgent.update(this);

        /**
         * 以下为修改键盘修改的
         */
        kv = (PayKeyboardView) findViewById(R.id.keyboardView);
        Keyboard k = new Keyboard(this, R.xml.custom_keyboard);
        kv.setKeyboard(k);
        kv.setEnabled(true);
        // Key previews are turned off, so pressing a key shows no popup.
        kv.setPreviewEnabled(false);
    }

    /**
     * Each event id is checked on its own, and the payloads are cast according to that id.
     */
    public void onEventMainThread(MyEvent event) {
        if (event != null && event.getId() == EventUtils.shopAddEId) {
            ShopFullInfo item = (ShopFullInfo) event.getData();
            ShopDataUtils.getInstance().addMyShop(item);
        }
        if (event != null && event.getId() == EventUtils.shopUpdataEId) {
            ShopFullInfo shopInfo = (ShopFullInfo) event.getData();
            ShopDataUtils.getInstance().updataShop(shopInfo);
            // mine stays null until the second tab's fragment has been created, so the refresh is
            // skipped before then.
            if (mine != null) {
                mine.updataShopInfo();
            }
        }
        if (event != null && event.getId() == EventUtils.cashierAddEId) {
            UserSimpleInfo cashier = (UserSimpleInfo) event.getData();
            ShopDataUtils.getInstance().addCashier(cashier);
        }
        if (event != null && event.getId() == EventUtils.cashierDelEId) {
            UserSimpleInfo cashier = (UserSimpleInfo) event.getData();
            ShopDataUtils.getInstance().delCashier(cashier);
        }

        if (event != null && event.getId() == EventUtils.shopPasswdChangeEId) {
            finish();
        }

        if (event != null && event.getId() == EventUtils.shopSwitchEId) {
            ShopFullInfo shopInfo = (ShopFullInfo) event.getData();
            // Applies the shop chosen in ActivityChangeShop.
            ShopDataUtils.getInstance().switchShop(shopInfo);
        }
        if (event != null && event.getId() == EventUtils.ShopPhotoAddEid) {
            ShopPicture item = (ShopPicture) event.getData();
            ShopDataUtils.getInstance().addShopPhoto(item);
        }
        if (event != null && event.getId() == EventUtils.ShopPhotoDECEId) {
            ShopPicture item = (ShopPicture) event.getData();
            ShopDataUtils.getInstance().delShopPhoto(item);
        }
        if (event != null && event.getId() == EventUtils.logoutEid) {
            finish();
        }
    }

    public void onEventMainThread(PayEvent event) {
        // A successful payment marks the amount as stale for the next selection of the second tab.
        if (PayEvent.ID_PAY_ORDER_SUCCESS == event.id) {
            isReflesh = true;
        }
    }

    public void onEventMainThread(KeyboardEvent e) {
        if (KeyboardEvent.SHOW_KEYBOARD == e.getId()) {
            // Slot 0 carries the key listener and slot 1 an Integer background resource for the
            // function key.
            OnPayKeyboardActionListener l = (OnPayKeyboardActionListener) e.getData(0);
            int funcBk = (Integer) e.getData(1);
            // The listener receives the keyboard view before it is attached and shown.
            l.setKeyboardView(kv);

            showKeyboard(l, funcBk);
        } else if (KeyboardEvent.HIDE_KEYBOARD == e.getId()) {
            hideKeyboard();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // While the keyboard is visible, Back only hides it. Otherwise the task moves to the
        // background instead of this activity finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (kv.getVisibility() == View.VISIBLE) {
                hideKeyboard();
            } else {
                moveTaskToBack(true);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no events reach an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onSelectedTabChanged(int selectedIndex) {
        // Index 1 is the "mine" tab created in getFragmentPage.
        if (selectedIndex == 1 && isReflesh) {
            presenter.getShopAmount(this);
        }
    }

    @Override
    public void getShopAccount(int errcode, String errmsg, ShopAmount data) {
        // Only error code 0 counts as success. On any other code the flag stays set, so the next
        // selection of the tab tries again.
        switch (errcode) {
            case 0:
                ShopDataUtils.getInstance().updataShopAmount(data);
                isReflesh = false;
                // Broadcasts the new amount so subscribed fragments can update.
                EventBus.getDefault().post(new MyEvent(EventUtils.shopAmountUpdataEId, data));
                break;
            default:
                break;
        }
    }


    /***
     * 创建tabfragment的frame
     */
    ViewPagerTabFragmentLayoutCreator tabCreator = new ViewPagerTabFragmentLayoutCreator() {

        @Override
        public int getViewPagerId() {
            return R.id.vp_container;
        }

        @Override
        public int getTabListBarId() {
            return R.id.indicator;
        }

        @Override
        public int getLayout() {
            return R.layout.activity_home;
        }
    };
    /***
     * 创建tabfragment
     */
    TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter() {
        // resBks and resTes run in parallel. getCount uses the length of resBks, so both arrays
        // must have the same length.
        private final int[] resBks = new int[]{
                R.drawable.tab_pay,
                R.drawable.tab_mine
        };

        private final String[] resTes = new String[]{
                "收款",
                "我的"
        };

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return resBks.length;
        }

        @Override
        protected View getSelector(int position, View convertView) {
            return convertView;
        }

        @Override
        public View getSelectableView(int position, View convertView,
                                      ViewGroup parent) {
            // An existing view is reused and only a missing one is inflated.
            if (convertView == null) {
                convertView = View.inflate(ActivityHomeShop.this,
                        R.layout.tab_home, null);
            }
            RadioButton rbtn = (RadioButton) convertView
                    .findViewById(R.id.rbtn_tab);
            TextView textView = (TextView) convertView
                    .findViewById(R.id.text_tab);
            textView.setText(resTes[position]);
            rbtn.setBackgroundResource(resBks[position]);
            // Records the view so the tab at this position can be looked up later.
            tabs.put(position, convertView);
            return convertView;
        }

        @Override
        public void check(View convertView, boolean check) {
            RadioButton rbtn = (RadioButton) convertView.findViewById(R.id.rbtn_tab);
            TextView textView = (TextView) convertView.findViewById(R.id.text_tab);
            // A checked tab gets orange text and an unchecked one gray, and the radio button
            // follows the same state.
            if (check) {
                textView.setTextColor(ContextCompat.getColor(ActivityHomeShop.this, R.color.tab_orange));
            } else {
                textView.setTextColor(ContextCompat.getColor(ActivityHomeShop.this, R.color.tab_gray));
            }
            rbtn.setChecked(check);
        }

        @Override
        public Fragment getFragmentPage(int index) {
            Fragment f = null;
            switch (index) {
                case 0:
                    FragmentShopCollection2 fCollection = new FragmentShopCollection2();
                    // The fragment takes the shop info that is current at the moment it is
                    // created.
                    fCollection.setShopInfo(ShopDataUtils.getInstance().getShopInfo());
                    fCollection.setOnOpenPaymentRecordListener(new FragmentShopCollection2.OnOpenPaymentRecordListener() {

                        @Override
                        public void onOpenPaymentRecord() {
                            Intent i = new Intent(ActivityHomeShop.this,
                                    ActivityPaymentRecords.class);
                            startActivity(i);
                        }
                    });
                    f = fCollection;
                    break;
                case 1:
                    // Kept so shopUpdataEId can refresh this fragment.
                    mine = new FragmentShopMineNew();
                    f = mine;
                    break;
            }
            // Any index other than 0 or 1 yields null.
            return f;
        }
    };


    /**
     * Sets the function-key background and routes key presses to the given listener.
     */
    private void setKeyboard(OnPayKeyboardActionListener l, int funcBk) {
        kv.setFunctionKeyBackground(funcBk);
        kv.setOnKeyboardActionListener(l);
    }

    private void showKeyboard(OnPayKeyboardActionListener l, int funcBk) {
        setKeyboard(l, funcBk);
        kv.showKeyboard();
    }

    private void hideKeyboard() {
        // The listener is cleared so the hidden keyboard no longer sends keys to the previous
        // listener.
        kv.setOnKeyboardActionListener(null);
        kv.setVisibility(View.GONE);
    }


}
