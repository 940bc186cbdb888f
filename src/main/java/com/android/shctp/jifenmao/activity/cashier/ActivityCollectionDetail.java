/*
 * Shows the result of a finished collection: the amount, customer name and portrait passed in as
 * extras by the screen that opened it. Registering on the default EventBus in onCreate and
 * unregistering in onDestroy lets a logout event close the screen, and the header's right view
 * closes it too.
 */
package com.android.shctp.jifenmao.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.CircleImageView;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.MyImageLoader;

import de.greenrobot.event.EventBus;

public class ActivityCollectionDetail extends BaseFragmentActivity {
	public static final String TAG_CUSTOMER_NAME = "customer_name";
	public static final String TAG_CUSTOMER_PORTRAIT = "customer_portrait";

	public static final String TAG_AMOUNT = "amount";

	@InjectView(R.id.tv_amount)
	protected TextView tvAmount;
	@InjectView(R.id.tv_name)
	protected TextView tvName;
	@InjectView(R.id.civ_portrait)
	protected CircleImageView civPortrait;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_detail);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);

		Intent it = getIntent();
		// The Intent must carry extras with the three TAG_ keys; a missing amount reads as 0.0 and
		// a missing name or portrait as null.
		Bundle b = it.getExtras();
		double amount = b.getDouble(TAG_AMOUNT);
		String customerName = b.getString(TAG_CUSTOMER_NAME);
		String customerPortrait = b.getString(TAG_CUSTOMER_PORTRAIT);
		// Concatenation uses Double.toString, so 12.5 shows as "12.5" and 10 as "10.0", with no
		// money template.
		tvAmount.setText(amount + "");
		tvName.setText(customerName);
		MyImageLoader.loadImage(customerPortrait, civPortrait);
	}

	@OnClick(R.id.tv_rightView)
	protected void onFinish() {
		finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread for each MyEvent; only the logout id closes the
	 * screen.
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}

}
