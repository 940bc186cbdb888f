/*
 * Hosts the cashier home screen: a FragmentShopCollection2 given the shop info from the "shopinfo"
 * extra, plus a custom PayKeyboardView that other parts of the app show and hide by posting
 * KeyboardEvents. Listeners set on the fragment open the payment records and the settings screen.
 * The static instance field points at the latest activity created. Back hides the keyboard when it
 * is visible and otherwise moves the task to the background rather than finishing.
 */
package com.android.shctp.jifenmao.activity.cashier;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityMore;
import com.android.shctp.jifenmao.activity.KeyboardEvent;
import com.android.shctp.jifenmao.fragment.FragmentShopCollection2;
import com.android.shctp.jifenmao.keyboard.OnPayKeyboardActionListener;
import com.android.shctp.jifenmao.keyboard.PayKeyboardView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class ActivityHomeCashier extends BaseFragmentActivity {

	private static final String TAG_FRAGMENT_COLLECTION = "collection";
	private FragmentShopCollection2 fCollection = null;

	private ShopFullInfo shopInfo;

	protected PayKeyboardView kv;

	public static ActivityHomeCashier instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashier_home);
		instance = this;
		EventBus.getDefault().register(this);
		// The extra must be a ShopFullInfo; the fragment receives it before the fragment is added.
		shopInfo = (ShopFullInfo) getIntent().getSerializableExtra("shopinfo");
		fCollection = new FragmentShopCollection2();
		fCollection.setShopInfo(shopInfo);
		fCollection.setOnOpenPaymentRecordListener(new FragmentShopCollection2.OnOpenPaymentRecordListener() {
			@Override
			public void onOpenPaymentRecord() {
				Intent i = new Intent(ActivityHomeCashier.this, ActivityPaymentCashierRecords.class);
				ActivityHomeCashier.this.startActivity(i);
			}
		});
		fCollection.setOnOpenSettingsListener(new FragmentShopCollection2.OnOpenSettingsListener() {
			@Override
			public void onOpenSettingsListener() {
				Intent i = new Intent(ActivityHomeCashier.this, ActivityMore.class);
				// The "cashier" type extra is passed through unchanged to ActivityMore.
				i.putExtra("type", "cashier");
				ActivityHomeCashier.this.startActivity(i);
			}
		});

		// Replace by tag leaves one collection fragment in the container, and
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fCollection, TAG_FRAGMENT_COLLECTION).commitAllowingStateLoss();

		UmengUpdateAgent.update(this);

		kv = (PayKeyboardView) findViewById(R.id.keyboardView);
		// Keys come from the custom_keyboard XML; previews are off so pressed keys show no popup.
		Keyboard k = new Keyboard(this, R.xml.custom_keyboard);
		kv.setKeyboard(k);
		kv.setEnabled(true);
		kv.setPreviewEnabled(false);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public ShopFullInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopFullInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}

	/**
	 * SHOW_KEYBOARD must carry the action listener at index 0 and an Integer function-key
	 * background at index 1; the listener receives kv so it can drive the keyboard itself.
	 */
	public void onEventMainThread(KeyboardEvent e) {
		if (KeyboardEvent.SHOW_KEYBOARD == e.getId()) {
			OnPayKeyboardActionListener l = (OnPayKeyboardActionListener) e.getData(0);
			int funcBk = (Integer) e.getData(1);
			l.setKeyboardView(kv);
			showKeyboard(l, funcBk);
		} else if (KeyboardEvent.HIDE_KEYBOARD == e.getId()) {
			hideKeyboard();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Returning true for back keeps the default handling from finishing this activity.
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

	/**
	 * Each show re-applies the background and listener, so the keyboard always acts for the latest
	 * requester.
	 */
	private void setKeyboard(OnPayKeyboardActionListener l, int funcBk) {
		kv.setFunctionKeyBackground(funcBk);
		kv.setOnKeyboardActionListener(l);
	}

	private void showKeyboard(OnPayKeyboardActionListener l, int funcBk) {
		setKeyboard(l, funcBk);
		kv.showKeyboard();
	}

	/**
	 * Dropping the listener first means the hidden keyboard keeps no reference to the last
	 * requester.
	 */
	private void hideKeyboard() {
		kv.setOnKeyboardActionListener(null);
		kv.setVisibility(View.GONE);
	}
}
