/*
 * Shows and edits the signed-in user's account details: avatar, nickname, the user's name field
 * shown as phone, and delivery address. onCreate reads the cached UserFullInfo from MyApplication,
 * draws the avatar and texts, registers on the EventBus and asks WebApiPresenter for the stored
 * receive address. Tapping the avatar row opens ActivitySetAvatar and leaves a static callback
 * that sends the chosen photo through GetSimpleInfo. Tapping the name row opens
 * ActivityChangeName, which reports back through the static ActivityChangeName.l set here. Replies
 * land in getInfo, ChangeName and getReceiveAddress, which pass changes on through the static
 * avatarListener and nameListener.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivitySetAvatar;
import com.android.shctp.jifenmao.iview.IGetSimpleInfo;
import com.android.shctp.jifenmao.iview.ISetAvatar;
import com.android.shctp.jifenmao.iview.ISetName;
import com.android.shctp.jifenmao.iview.IWebApiView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ReceiveAddress;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.model.data.UserSimpleInfo;
import com.android.shctp.jifenmao.presenter.GetSimpleInfo;
import com.android.shctp.jifenmao.presenter.WebApiPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SerializeFileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ActivityAvatar extends BaseActivity implements IGetSimpleInfo,
		ActivityChangeName.IChangeName, IWebApiView {
	@InjectView(R.id.img_avatar)
	ImageView ivAvatar;
	@InjectView(R.id.tv_phone)
	TextView tvPhone;
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	@InjectView(R.id.tv_name)
	TextView tvName;
	private GetSimpleInfo infoListener;
	/**
	 * These static hooks are assigned elsewhere. getInfo and ChangeName call them directly, so
	 * each must be set before those callbacks run.
	 */
	public static ISetAvatar avatarListener;
	public static ISetName nameListener;
	private UserFullInfo user;

	private WebApiPresenter webApiPresenter;

	private DisplayImageOptions options;// 图片加载

	/**
	 * The last known delivery address, filled by getReceiveAddress or by an update event. It is
	 * handed to ActivityChangeReceiveInfo, which skips its own fetch when it receives one.
	 */
	private ReceiveAddress receiveAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar);
		// Views must be injected before the image loader and the setText calls below touch
		// ivAvatar, tvName and tvPhone.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		user = MyApplication.getInstance().getUserInfo();

		infoListener = new GetSimpleInfo(this);
		webApiPresenter = new WebApiPresenter(this);

		// Makes this screen the receiver of name changes made in ActivityChangeName. The static
		// field keeps pointing here until something replaces it.
		ActivityChangeName.l = this;

		// The default avatar is shown while loading, on failure and for an empty URL. RGB_565 uses
		// two bytes per pixel instead of four for ARGB_8888, and the circle displayer draws the
		// avatar round.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.customer_default_avatar)
				.showImageOnFail(R.drawable.customer_default_avatar)
				.showImageOnLoading(R.drawable.customer_default_avatar)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer()).build();

		ImageLoader.getInstance().displayImage(user.portrait, ivAvatar, options);
		// A null or empty nick or name leaves the layout's default text in place.
		if (!TextUtils.isEmpty(user.nick))
			tvName.setText(user.nick);
		if (!TextUtils.isEmpty(user.name))
			tvPhone.setText(user.name);

		init();
	}

	/**
	 * 切换账号、修改支付密码时关闭本界面，收货地址更新时记录新地址
	 * 
	 * @param event
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null
				&& event.getId() == EventUtils.shopPasswdChangeEId) {
			finish();
		} else if (event != null
				&& event.getId() == EventUtils.logoutEid) {
			finish();
		} else if (event.getId() == EventUtils.updataReceiveAddress) {
            // The update event carries the ReceiveAddress that ActivityChangeReceiveInfo just
            // saved, so the next tap on the receive row opens with it.
            receiveAddress = (ReceiveAddress) event.getData();
        }
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void init() {
		bar.setCenterText("账户信息");
		bar.setOnLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // The result arrives in getReceiveAddress. Until then receiveAddress stays null, and the
        // receive-info screen loads the address itself.
        webApiPresenter.getReceiveAddress(this);
	}

	@OnClick(R.id.rl_phone)
	public void setPhone() {

	}

	@OnClick(R.id.rl_avatar)
	public void setAvatar() {
		Intent i = new Intent();
		i.setClass(this, ActivitySetAvatar.class);
		i.putExtra("size", 0);
		i.putExtra("mode", "cut");
		startActivity(i);

		// The callback is kept in a static field of ActivitySetAvatar and captures this activity,
		// so the picked photo is handled here.
		ActivitySetAvatar.l = new ActivitySetAvatar.OnGetPhotoFinishListener() {

			@Override
			public void OnGetPhotoFinish(File photo) {
				String name = user.nick;
				String url = "file://" + photo.getPath();
				ImageLoader.getInstance().displayImage(url, ivAvatar);
				// Example: ".../crop.jpg" gives pos just past the last dot, so the suffix is "jpg"
				// and the type sent is jpg. Any other suffix, such as "png" or "jpeg", is sent as
				// png. The current nick is sent along with the photo.
				int pos = url.lastIndexOf(".") + 1;
				if (url.substring(pos, url.length()).equals("jpg")) {
					infoListener.setSimpleInfo(ActivityAvatar.this, name, photo,
							"jpg");
				} else
					infoListener.setSimpleInfo(ActivityAvatar.this, name, photo,
							"png");
			}
		};
	}

	@OnClick(R.id.rl_name)
	public void setName() {
		Intent i = new Intent();
		i.setClass(this, ActivityChangeName.class);
		// The current nick pre-fills the edit field, and ActivityChangeName returns the new one
		// through ChangeName.
		i.putExtra("name", user.nick);
		startActivity(i);
	}

    @OnClick(R.id.rl_receive_info)
    public void setReceiveInfo() {
        Intent i = new Intent();
        i.setClass(this, ActivityChangeReceiveInfo.class);
        // With no cached address the extra is left out, and ActivityChangeReceiveInfo then fetches
        // the address itself.
        if(receiveAddress != null) {
            i.putExtra("address", receiveAddress);
        }
        startActivity(i);
    }

	@Override
	public void getInfo(int errorCode, String errorMessage, UserSimpleInfo data) {
		// A non-zero error code or a null reply is ignored, and the cached user stays unchanged.
		if (errorCode != 0 || data == null)
			return;
		// Updates the in-memory user and persists it under "logininfo", the same key that
		// ActivityChangeName writes.
		UserFullInfo temp = MyApplication.getInstance().getUserInfo();
		String pic = data.portrait;
		temp.portrait = pic;
		SerializeFileUtils.serializeObject(temp, "logininfo");
		avatarListener.avater(pic);
	}

	@Override
	public void ChangeName(String name) {
		// ActivityChangeName calls this after its save has succeeded and has already written the
		// user cache, so only the label and the outer listener need updating.
		tvName.setText(name);
		nameListener.setName(name);
	}

    @Override
    public void getReceiveAddress(int errorCode, String errorMessage,
            ReceiveAddress data) {
        // A failed lookup leaves any address from an earlier update event in place.
        if(errorCode == 0 && data != null) {
            receiveAddress = data;
        }
    }

    /**
     * This screen never submits an address, so the update reply has nothing to act on.
     */
    @Override
    public void updataReceiveAddress(int errorCode, String errorMessage,
            ReceiveAddress data) {
    }
}
