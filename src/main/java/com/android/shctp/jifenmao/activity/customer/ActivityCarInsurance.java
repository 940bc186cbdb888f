/*
 * A screen for exchanging points for car insurance. onCreate inflates the layout, reads the Prize
 * passed in the "prize" extra, binds the guide bar, registers on the EventBus, and then calls init
 * to set the title and the back action. The screen closes itself when a logout or payment-password
 * change event is posted.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.Prize;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivityCarInsurance extends BaseActivity {

	@InjectView(R.id.guide_bar)
	GuideBar bar;
	private Prize prize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_insurance);
		prize = (Prize) getIntent().getSerializableExtra("prize");
		ButterKnife.inject(this);
		// Registering is what lets onEventMainThread receive the logout and password events.
		EventBus.getDefault().register(this);
		init();
	}

	@Override
	protected void onDestroy() {
		// Unregistering matches the register in onCreate, so the bus stops delivering events to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 切换账号，修改支付密码，关闭覆盖本界面
	 * 
	 * @param event
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null
				&& event.getId() == EventUtils.shopPasswdChangeEId) {
			finish();
		}
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}

	public void init() {
		bar.setCenterText("积分换购汽车保险");
		bar.setOnLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
