/*
 * Shows the cached settlement bank account without editing: bank name, card holder, card number
 * and the business licence picture. The picture is a placeholder drawable when no image URL is
 * cached, or otherwise is fetched by Universal Image Loader. Leaving through the back view may
 * first reopen ActivitySettle when the launching intent set the status extra. A logout event on
 * EventBus also closes the screen.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopAccount;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

public class ActivitySettleAccount extends BaseFragmentActivity {

	@InjectView(R.id.et_bank_name)
	TextView tv_bank_name;
	@InjectView(R.id.iv_license)
	ImageView iv_license;
	@InjectView(R.id.et_card_name)
	TextView tv_card_name;
	@InjectView(R.id.et_card_num)
	TextView tv_card_num;
	@InjectView(R.id.guide_bar)
	GuideBar bar;

	private DisplayImageOptions options;
	private ShopAccount shopAccount;
	/**
	 * Read from the launching intent's "status" boolean extra, defaulting to false when absent.
	 */
	private boolean status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settle_account);
		this.status = this.getIntent().getBooleanExtra("status", false);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		// Read once from the shared cache; its fields are used below without a null check on the
		// account itself.
		this.shopAccount = ShopDataUtils.getInstance().getShopAccount();
		this.bar.setCenterText(R.string.settle_account);
		this.bar.setRightViewVisible(false);
		this.tv_bank_name.setText(this.shopAccount.bank);
		this.tv_card_name.setText(this.shopAccount.cardUser);
		this.tv_card_num.setText(this.shopAccount.cardNo);

		// TextUtils.isEmpty treats both null and "" as no image, so either case shows the
		// placeholder.
		if (TextUtils.isEmpty(this.shopAccount.businessLicenceImage)) {
			this.iv_license.setImageResource(R.drawable.iv_license_photo);
		} else {
			// Options are built only when a URL exists. RGB_565 uses two bytes per pixel instead
			// of four, and EXACTLY_STRETCHED scales the decoded image to fit the target size.
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
			ImageLoader.getInstance().displayImage(
					this.shopAccount.businessLicenceImage, this.iv_license,
					options);

		}

	}

	@OnClick(R.id.view_left)
	public void onFinish() {

		// With status true, ActivitySettle is started, again with status true, before this screen
		// finishes; with false, the screen just closes.
		if (this.status) {
			Intent i = new Intent();
			i.setClass(ActivitySettleAccount.this, ActivitySettle.class);
			i.putExtra("status", true);
			startActivity(i);
		}

		finish();
	}

	public void onEventMainThread(MyEvent event) {
		if (null != event) {
			if (event.getId() == EventUtils.logoutEid) {
				finish();
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no event reaches the activity while it is being
		// torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
