/*
 * Decides at launch between showing a guide pager and logging in automatically. If the stored
 * version is not older than the installed one and the guide flag is false, a background thread
 * waits, reads the serialized login record and opens a home screen chosen by login type, or the
 * login screen when there is no record. Otherwise it stores the new version, deletes the saved
 * login file when the version grew, and shows the guide. Reaching guide page index 4 schedules the
 * login screen after 1.5 s, and any click opens it at once; both paths clear the guide flag.
 */
package com.android.shctp.jifenmao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.util.file.FileUtil;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.cashier.ActivityHomeCashier;
import com.android.shctp.jifenmao.activity.shop.ActivityHomeShop;
import com.android.shctp.jifenmao.adapter.GuidePageAdapter;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;

import java.io.File;

public class ActivityStart extends BaseActivity implements View.OnClickListener{
	private ViewPager pager;
	/**
	 * Delay in milliseconds before the automatic login runs.
	 */
	private final long EXTIME = 2000;
	private long lastClick = System.currentTimeMillis();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		int currentVersion = SharePreferenceUtils.getInstance().getVersion();//获取当前版本号
		int newsVersion = AndroidUtil.getVersionCode(this);//获取程序版本号
		boolean isFirst = SharePreferenceUtils.getInstance().getGuide();
		// Reset here and set true only when a saved login record is restored in showWelcome.
		MyApplication.getInstance().isLogined = false;
		// Both conditions must hold to skip the guide, e.g. stored 5, installed 5 and flag false
		// gives the welcome path, while stored 4, installed 5 gives the guide.
		if (currentVersion >= newsVersion && !isFirst) {
			showWelcome();
		} else {
			if (currentVersion < newsVersion) {//版本号变大时删除保存的登录信息
				// Removing the record means the next automatic login finds nothing and sends the
				// user to the login screen after an upgrade.
				FileUtil.deleteFile(new File(getFilesDir(),"logininfo"));
			}
			SharePreferenceUtils.getInstance().setVersion(newsVersion);
			showGuide();
		}
	}
	
	private void showWelcome() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				//打开应用时直接登陆
				try {
					// Sleeping on the worker thread keeps the splash screen responsive; an
					// interruption is only logged and the login still proceeds.
					Thread.sleep(EXTIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent i = new Intent();
				// A null result, meaning no saved record, sends the user to the login screen.
				UserFullInfo info = (UserFullInfo) SerializeFileUtils.deserializeObject("logininfo");
				if (info == null) {
					i.setClass(ActivityStart.this, ActivityLogin.class);
					startActivity(i);
					finish();
				} else {
					MyApplication.getInstance().isLogined = true;
					MyApplication.getInstance().setUserInfo(info);
					ShopDataUtils.getInstance().setGoldinfo(info);
					if (info.shops != null) {
						ShopDataUtils.getInstance().setMyShops(info.shops);
						ShopFullInfo shop = null;
						if (info.shops != null) {
							// If no shop id equals currentShop, the loop ends on the last shop,
							// e.g. ids [5, 7] with currentShop 9 selects shop 7; an empty list
							// leaves shop null.
							for (int j = 0; j < info.shops.size(); j++) {
								shop = info.shops.get(j);
								if (shop.id == info.currentShop) {
									break;
								}
							}
						}
						ShopDataUtils.getInstance().setShopInfo(shop);
					}
					ShopDataUtils.getInstance().setMyShops(info.shops);
					ShopDataUtils.getInstance().setShopAmount(info.shopAmount);
					// Login type 1 opens the user home, 2 the shop home and 3 the cashier home;
					// any other value falls back to login.
					switch (info.loginType) {
					case 1:
						i.setClass(ActivityStart.this, ActivityHome.class);
						startActivity(i);
						finish();
						break;

					case 2:
						i.setClass(ActivityStart.this, ActivityHomeShop.class);
						startActivity(i);
						finish();
						break;
						
					case 3:
						i.setClass(ActivityStart.this, ActivityHomeCashier.class);
						// The cashier screen receives the first shop in the list, not the one
						// selected above.
						i.putExtra("shopinfo", info.shops.get(0));
						startActivity(i);
						finish();
						break;

					default:
						i.setClass(ActivityStart.this, ActivityLogin.class);
						startActivity(i);
						finish();
						break;
					}
				}
			}
		}).start();
	}

	/**
	 * Kept in a field so onClick can cancel it before it fires.
	 */
	Runnable toLoginRunnable = new Runnable() {
		@Override
		public void run() {
			SharePreferenceUtils.getInstance().setGuide(false);
			Intent i = new Intent();
			i.setClass(ActivityStart.this, ActivityLogin.class);
			startActivity(i);
			finish();
		}
	};
	
	private void showGuide() {
		pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setVisibility(View.VISIBLE);
		GuidePageAdapter adapter = new GuidePageAdapter(this, this);
		pager.setAdapter(adapter);
		
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageSelected(int arg0) {
				// Index 4 is the fifth page; the delay gives the user time to see it before
				// leaving.
				if (arg0 == 4) {
					pager.postDelayed(toLoginRunnable, 1500);
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		// Cancels a pending auto-advance so the login screen is not started twice.
		pager.removeCallbacks(toLoginRunnable);
		SharePreferenceUtils.getInstance().setGuide(false);
		Intent i = new Intent();
		i.setClass(ActivityStart.this, ActivityLogin.class);
		startActivity(i);
		finish();
	}
}
