/*
 * Edits the user's nickname. The current name arrives in the "name" extra and pre-fills the text
 * field, and the bar's right button sends a non-empty name through GetSimpleInfo with no photo.
 * When getInfo gets data back, it updates the cached user, writes it to "logininfo", tells the
 * static IChangeName listener and closes the screen. A logout event also closes it.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IGetSimpleInfo;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.GetSimpleInfo;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;

import de.greenrobot.event.EventBus;

public class ActivityChangeName extends BaseActivity implements IGetSimpleInfo {
	@InjectView(R.id.et_name)
	EditText etName;
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	private GetSimpleInfo infoListener;
	private String tvName;

	/**
	 * The field is static, so the caller sets it before starting this screen. ActivityAvatar
	 * assigns it, and it keeps that value after this screen closes.
	 */
	public static IChangeName l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_change_name);
		ButterKnife.inject(this);
		tvName = getIntent().getStringExtra("name");
		infoListener = new GetSimpleInfo(this);
		init();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void init() {
		bar.setCenterText("名称");
		bar.setOnLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.setRightText("完成");
		bar.setOnRightViewClickListener(rightClick);

		if (!TextUtils.isEmpty(tvName))
			etName.setText(tvName);
	}

	View.OnClickListener rightClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only emptiness is checked, so a name made of spaces is still sent. The two nulls are
			// the photo and its type, which ActivityAvatar fills when it uploads an avatar.
			if (!TextUtils.isEmpty(etName.getText()))
				infoListener.setSimpleInfo(ActivityChangeName.this, etName
						.getText().toString(), null, null);
			else {
				Toast.makeText(ActivityChangeName.this, "名称不能为空", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}

	@Override
	public void getInfo(int errorCode, String errorMessage, UserSimpleInfo data) {
		// Success is judged by non-null data alone. A null reply leaves the screen open so the
		// user can press again.
		if (data != null) {
			UserFullInfo temp = MyApplication.getInstance().getUserInfo();
			temp.nick = data.nick;
			SerializeFileUtils.serializeObject(temp, "logininfo");
			// The listener is optional here; without one, only the cache is updated.
			if (l != null)
				l.ChangeName(data.nick);
			finish();
		}
	}

	/**
	 * Implemented by ActivityAvatar, which receives the saved nick through this method.
	 */
	public interface IChangeName {
		public void ChangeName(String name);
	}
}
