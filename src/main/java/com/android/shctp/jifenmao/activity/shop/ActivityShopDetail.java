/*
 * Shows and edits a shop's profile: onCreate fills the category, area, address, avatar and photo
 * grid from the shop info held by ShopDataUtils, and the click handlers either open editing
 * screens or start requests through ShopManagerPresenter and ZonePresenter. Each presenter
 * callback dismisses the progress dialog and maps the error code to a toast, 0 for success, -99
 * for network and anything else for failure, and on success posts a MyEvent. The activity is
 * registered on EventBus from onCreate to onDestroy, so a shopUpdataEId event, including one it
 * posted itself, refreshes its fields in onEventMainThread, and logoutEid closes it.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.android.shctp.jifenmao.activity.ActivitySetAvatar;
import com.android.shctp.jifenmao.adapter.ShopPhotoAdapter;
import com.android.shctp.jifenmao.iview.IShopPhotoView;
import com.android.shctp.jifenmao.iview.IShopUpdataView;
import com.android.shctp.jifenmao.iview.IZoonView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.Province;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopPicture;
import com.android.shctp.jifenmao.model.data.ZoneList;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.presenter.ZonePresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.ExpandGridView;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class ActivityShopDetail extends BaseFragmentActivity implements
		IShopUpdataView, IZoonView, View.OnTouchListener, AdapterView.OnItemClickListener,
		ShopPhotoAdapter.photeListener, IShopPhotoView {

	/**
	 * Receives the avatar-upload, photo-add and photo-delete callbacks, because onCreate registers
	 * this activity as both its photo view and its update view.
	 */
	private ShopManagerPresenter presenter;
	/**
	 * Snapshot from ShopDataUtils taken once in onCreate; later changes reach the screen only
	 * through shopUpdataEId events and are not written back to this field.
	 */
	private ShopFullInfo shopinfo;
	/**
	 * Shared by onCreate and onEventMainThread: the default avatar is shown while loading, for an
	 * empty URI and on failure, and the image is cached in memory and on disk, decoded as RGB_565
	 * and drawn as a circle.
	 */
	private DisplayImageOptions options;
	@InjectView(R.id.gridview)
	ExpandGridView gridview;
	@InjectView(R.id.shop_avatar)
	ImageView btn_shop_avatar;
	@InjectView(R.id.tv_shop_address)
	TextView tv_shop_address;
	@InjectView(R.id.tv_shop_area)
	TextView tv_shop_area;
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	@InjectView(R.id.tv_shop_class)
	TextView tv_shop_class;

	private ShopPhotoAdapter adapter;
	private ZonePresenter zonePresenter;
	/**
	 * Province list cached after the first non-empty fetch; it stays null until then, which makes
	 * selectShopArea fetch instead of opening the picker.
	 */
	private List<Province> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		// The presenters are only called from click handlers, so bar, gridview and the text views
		// are first used after ButterKnife.inject below has filled them.
		presenter = new ShopManagerPresenter();
		presenter.addShopPhotoView(this);
		presenter.addShopUpdataView(this);
		zonePresenter = new ZonePresenter(this);
		ButterKnife.inject(this);
		// Paired with the unregister in onDestroy; this registration is what lets the activity
		// receive its own update events.
		EventBus.getDefault().register(this);

		shopinfo = ShopDataUtils.getInstance().getShopInfo();
		bar.setCenterText(R.string.shop_info);
		bar.setRightViewVisible(false);

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.showImageOnLoading(R.drawable.default_avatar)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer()).build();

		// This activity is passed as the photo listener, so its addPhoto and delPhoto handle the
		// grid's add and delete actions.
		adapter = new ShopPhotoAdapter(this, shopinfo.pictrues, this, 9);
		gridview.setAdapter(adapter);
		// Lets a tap on the grid leave delete mode; see onTouch.
		gridview.setOnTouchListener(this);
		tv_shop_class
				.setText(TextUtils.isEmpty(shopinfo.category) ? ""
						: shopinfo.category);
		// Builds the area as province-city-district, skipping empty parts; each kept part ends
		// with a dash and the last dash is cut below. Example: province "A", city "B" and an empty
		// district give "A-B-", shown as "A-B"; all three empty leave "".
		String temp = "";
		if (!TextUtils.isEmpty(shopinfo.province)) {
			temp += shopinfo.province + "-";
		}
		if (!TextUtils.isEmpty(shopinfo.city)) {
			temp += shopinfo.city + "-";
		}
		if (!TextUtils.isEmpty(shopinfo.district)) {
			temp += shopinfo.district + "-";
		}
		tv_shop_area
				.setText(TextUtils.isEmpty(temp) ? "" : temp.substring(0, temp
						.length() - 1));
		tv_shop_address
				.setText(TextUtils.isEmpty(shopinfo.address) ? ""
						: shopinfo.address);
		ImageLoader.getInstance().displayImage(shopinfo.smallImage,
				btn_shop_avatar, options);
	}

	@OnClick(R.id.btn_shop_class)
	public void selectShopClass() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityShopClassify.class);
		startActivity(intent);
	}

	@OnClick(R.id.btn_shop_area)
	public void selectShopArea() {
		// With no cached list, a tap fetches it when online; getZoon then caches the result and
		// opens the picker, so the first tap both loads and opens.
		if (data == null || data.size() == 0) {
			if (!AndroidUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT)
						.show();
			} else {
				zonePresenter.getZoon(this);
			}
		} else {
			showZoneSelect();
		}
	}

	@OnClick(R.id.btn_shop_address)
	public void selectShopAddress() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityShoperChangeAddress.class);
		startActivity(intent);
	}

	@OnClick(R.id.btn_shop_map)
	public void selectShopMap() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityShopPickMap.class);
		startActivity(intent);
	}

	@OnClick(R.id.btn_shop_introduce)
	public void selectShopIntroduce() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityShopChangeIntroduce.class);
		startActivity(intent);
	}

	@OnClick(R.id.btn_avatar)
	public void updataShopAvatar() {
		// The listener is a static field on ActivitySetAvatar, so it must be set before that
		// screen starts; addPhoto overwrites the same field, and only the callback set last
		// receives the photo.
		ActivitySetAvatar.l = new ActivitySetAvatar.OnGetPhotoFinishListener() {

			@Override
			public void OnGetPhotoFinish(File photo) {
				if (!AndroidUtil.isNetworkAvailable(ActivityShopDetail.this)) {
					Toast.makeText(ActivityShopDetail.this,
							R.string.toast_network, Toast.LENGTH_SHORT).show();
				} else {
					MyProgressDialog.showDialog(ActivityShopDetail.this,
							getString(R.string.doing_modify), false);
					// The picked file is sent as a jpg; the result returns in updataShopInfo,
					// which dismisses this dialog.
					presenter.updataShopInfo(ActivityShopDetail.this, photo,
							"jpg");
				}
			}
		};
		Intent intent = new Intent();
		intent.setClass(this, ActivitySetAvatar.class);
		// Avatar picking passes size 0 while addPhoto passes 1; both pass the same mode "cut".
		intent.putExtra("size", 0);
		intent.putExtra("mode", "cut");
		startActivity(intent);
	}

	@OnClick(R.id.view_left)
	public void onFinish() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShopPicture data = (ShopPicture) parent.getItemAtPosition(position);
		if ("add_photo".equals(data.name)) {

		}
	}

	/**
	 * EventBus calls this on the main thread for every posted MyEvent. A shop update repeats the
	 * onCreate formatting using the event's ShopFullInfo, a logout closes the screen, and any
	 * other id is ignored.
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.shopUpdataEId) {
			ShopFullInfo data = (ShopFullInfo) event.getData();
			tv_shop_class.setText(TextUtils.isEmpty(data.category) ? ""
					: data.category);
			String temp = "";
			if (!TextUtils.isEmpty(data.province)) {
				temp += data.province + "-";
			}
			if (!TextUtils.isEmpty(data.city)) {
				temp += data.city + "-";
			}
			if (!TextUtils.isEmpty(data.district)) {
				temp += data.district + "-";
			}
			tv_shop_area
					.setText(TextUtils.isEmpty(temp) ? "" : temp.substring(0,
							temp.length() - 1));
			tv_shop_address
					.setText(TextUtils.isEmpty(data.address) ? ""
							: data.address);
			ImageLoader.getInstance().displayImage(data.smallImage,
					btn_shop_avatar, options);
		}
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void addPhoto() {
		ActivitySetAvatar.l = new ActivitySetAvatar.OnGetPhotoFinishListener() {

			@Override
			public void OnGetPhotoFinish(File photo) {
				if (!AndroidUtil.isNetworkAvailable(ActivityShopDetail.this)) {
					Toast.makeText(ActivityShopDetail.this,
							R.string.toast_network, Toast.LENGTH_SHORT).show();
				} else {
					MyProgressDialog.showDialog(ActivityShopDetail.this,
							getString(R.string.doing_add), false);
					// Passes null as the second argument, followed by the picked file; the result
					// returns in updataShopPhote.
					presenter.updataShopPhoto(ActivityShopDetail.this, null,
							photo, "jpg");
				}
			}
		};
		Intent intent = new Intent();
		intent.setClass(this, ActivitySetAvatar.class);
		intent.putExtra("size", 1);
		intent.putExtra("mode", "cut");
		startActivity(intent);
	}

	@Override
	public void delPhoto(ShopPicture item) {
		if (!AndroidUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			// No request is sent for a null item; the item itself travels with the request so
			// deleteShopPhote gets it back to remove from the grid.
			if (presenter != null && item != null) {
				MyProgressDialog.showDialog(this, getString(R.string.doing_del),
						false);
				presenter.deleteShopPhoto(this, item.id, item);
			}
		}
	}

	@Override
	public void shopBigPhoto(ShopPicture item) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// a touch on the grid leaves delete mode
			if (adapter.isDelMode) {
				adapter.isDelMode = false;
				adapter.notifyDataSetChanged();
				// Consuming the down event keeps the tap that leaves delete mode from also acting
				// on a grid item.
				return true;
			}
			break;
		default:
			break;
		}
		// Any other action, or a down outside delete mode, falls through to the grid's own touch
		// handling.
		return false;
	}

	@Override
	public void updataShopPhote(int errcode, String errmsg, ShopPicture data) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
			// Other subscribers learn about the new photo before it is appended to this grid.
			EventBus.getDefault().post(
					new MyEvent(EventUtils.ShopPhotoAddEid, data));
			adapter.addData(data);
			break;
		case -99:
			Toast.makeText(this, getString(R.string.toast_network),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, getString(R.string.toast_option_fail),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void deleteShopPhote(int errcode, String errmsg, ShopPicture data) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			// Every branch clears delete mode; the two failure branches redraw the grid explicitly
			// so it stops showing delete mode.
			adapter.isDelMode = false;
			EventBus.getDefault().post(
					new MyEvent(EventUtils.ShopPhotoDECEId, data));
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			adapter.removeData(data);
			break;
		case -99:
			adapter.isDelMode = false;
			Toast.makeText(this, getString(R.string.toast_network),
					Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
			break;
		default:
			adapter.isDelMode = false;
			Toast.makeText(this, getString(R.string.toast_option_fail),
					Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void getZoon(int errcode, String errmsg, List<Province> data) {
		switch (errcode) {
		case 0:
			// A successful but empty list is ignored: nothing is cached and no picker opens, so
			// the next tap fetches again.
			if (data != null && data.size() > 0) {
				this.data = data;
				showZoneSelect();
			}
			break;
		case -99:
			Toast.makeText(this, getString(R.string.toast_network),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	private void showZoneSelect() {
		// The province list is wrapped in ZoneList so it travels as the single "zonedata" extra.
		ZoneList temp = new ZoneList(data);
		Intent intent = new Intent();
		intent.setClass(this, ActivitySelectZone.class);
		intent.putExtra("zonedata", temp);
		startActivity(intent);
	}

	@Override
	public void updataShopInfo(int errcode, String errmsg, ShopFullInfo data) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			// This activity is registered too, so this post also refreshes its own fields through
			// onEventMainThread, using the ShopFullInfo passed to this callback.
			EventBus.getDefault()
					.post(new MyEvent(EventUtils.shopUpdataEId, data));
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			break;
		case -99:
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT)
					.show();

			break;
		default:
			Toast.makeText(this, R.string.toast_option_fail,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
