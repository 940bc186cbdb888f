/*
 * Shows the signed-in customer's profile screen. createView inflates the layout, binds views
 * through ButterKnife, fills name, grade, avatar and three point balances from the cached user,
 * and then asks GetPointsPresenter for fresh points. Results come back through the listener
 * interfaces it implements and through EventBus events handled in onEventMainThread; both rewrite
 * the same TextViews and the shared user object. Click handlers either open another activity, or
 * call a presenter behind a progress dialog that the matching callback dismisses. Switching to a
 * shop goes changeTo, changeShop, presenter.switchShop, and on success replaces this activity with
 * the shop home screen.
 */
package com.android.shctp.jifenmao.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.Constants;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityAboutus;
import com.android.shctp.jifenmao.activity.ActivityMore;
import com.android.shctp.jifenmao.activity.customer.ActivityAvatar;
import com.android.shctp.jifenmao.activity.customer.ActivityCarInsurance;
import com.android.shctp.jifenmao.activity.customer.ActivityFriendsCircle;
import com.android.shctp.jifenmao.activity.customer.ActivityMyDetail;
import com.android.shctp.jifenmao.activity.customer.ActivityMyMoney;
import com.android.shctp.jifenmao.activity.customer.ActivityOldInsurance;
import com.android.shctp.jifenmao.activity.customer.ActivityPayBill;
import com.android.shctp.jifenmao.activity.customer.ActivityPointsWithdraw;
import com.android.shctp.jifenmao.activity.customer.ActivityShare;
import com.android.shctp.jifenmao.activity.customer.WattleRechargeActivity;
import com.android.shctp.jifenmao.activity.shop.ActivityAddShop;
import com.android.shctp.jifenmao.activity.shop.ActivityHomeShop;
import com.android.shctp.jifenmao.adapter.UserToShopListAdapter;
import com.android.shctp.jifenmao.iview.IGetPoint;
import com.android.shctp.jifenmao.iview.IPointRefresh;
import com.android.shctp.jifenmao.iview.IPrizeView;
import com.android.shctp.jifenmao.iview.ISetAvatar;
import com.android.shctp.jifenmao.iview.ISetName;
import com.android.shctp.jifenmao.iview.IShopSwitchView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.Protocol;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.Prize;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.GetPointsPresenter;
import com.android.shctp.jifenmao.presenter.PrizePresenter;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.android.shctp.jifenmao.widget.BelowListPopView;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.android.shctp.jifenmao.widget.ShowQRCodeDialog;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The implemented interfaces let presenters and other screens call back into this fragment;
 * CloudListener results arrive because createView passes this to CloudManager.init.
 */
public class FragmentCustomMineNew extends BaseFragment implements CloudListener,IGetPoint,IPointRefresh,ISetAvatar,ISetName,IPrizeView,IShopSwitchView {
	/**
	 * Taken from MyApplication.getUserInfo() in createView. Points and grade updates are written
	 * into this object as well as onto the screen.
	 */
	private UserFullInfo user;
	@InjectView(R.id.layout_my_order)
	RelativeLayout layout_my_order;
	@InjectView(R.id.btn_chage)
	TextView btn_chage;
	@InjectView(R.id.iv_detial_red)
	ImageView iv_detial_red;
	@InjectView(R.id.tv_name)
	TextView tv_nick;
	@InjectView(R.id.tv_recommend_point)
	TextView tv_recommend_point;
	@InjectView(R.id.iv_circle_red)
	ImageView iv_circle_red;
	@InjectView(R.id.iv_avatar)
	ImageView iv_avatar;
	@InjectView(R.id.tv_consume_point)
	TextView tv_consume_point;
	@InjectView(R.id.tv_wattle)
	TextView tv_wattle;
	@InjectView(R.id.tv_grade)
	TextView tv_grade;
	@InjectView(R.id.tv_my_order_info)
	TextView tv_my_order_info;

	/**
	 * Built once in createView and reused by avater, so later avatar changes get the same
	 * placeholder and circular crop.
	 */
	private DisplayImageOptions options;
	/**
	 * Fetches the balances; its reply arrives in Getpoint.
	 */
	private GetPointsPresenter pointsListener;
	/**
	 * Fetches prize details for the three prize buttons; its reply arrives in getPrizeInfo.
	 */
	private PrizePresenter prizePresenter;
	/**
	 * Performs the shop switch; its reply arrives in switchShop(int, String, ShopFullInfo).
	 */
	private ShopManagerPresenter presenter;
	/**
	 * The order matters: inject must run before any view field is touched, and the EventBus
	 * registration here is paired with the unregister in onDestroyView. user is dereferenced
	 * without a check, so getUserInfo must return an object here.
	 */
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_costomer_mine_new,
				container, false);
		ButterKnife.inject(this, view);
		CloudManager.getInstance().init(this);
		EventBus.getDefault().register(this);
		user = MyApplication.getInstance().getUserInfo();
		// A null or empty nick or level title shows as an empty string.
		tv_nick.setText(TextUtils.isEmpty(user.nick)?"":user.nick);
		tv_grade.setText(TextUtils.isEmpty(user.level_title)?"":user.level_title);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.iv_me_avatar)
				.showImageOnFail(R.drawable.iv_me_avatar)
				.showImageOnLoading(R.drawable.iv_me_avatar)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer()).build();
		// While loading, when portrait is empty, or when loading fails, the default avatar
		// drawable is shown; the circle displayer crops the result round.
		ImageLoader.getInstance().displayImage(user.portrait, iv_avatar, options);
		// These static fields let ActivityPayBill and ActivityAvatar call refresh, avater and
		// setName on this fragment; they keep pointing here until something reassigns them.
		ActivityPayBill.refreshListener = this;
		ActivityAvatar.avatarListener = this;
		ActivityAvatar.nameListener = this;
		// Shows the cached balances first (zeros if user.points is null); getPoints then replaces
		// them when Getpoint reports success.
		init(user.points);
		prizePresenter = new PrizePresenter(this);
		pointsListener = new GetPointsPresenter(this);
		presenter = new ShopManagerPresenter(this);
		pointsListener.getPoints(getActivity());
		initPush();
		initView();
		return view;
	}

	private void initView() {
		if(user!=null){
			if(TextUtils.isEmpty(user.recommendName)&&TextUtils.isEmpty(user.recommendTelephone)){
				layout_my_order.setVisibility(View.GONE);
			}else{
				layout_my_order.setVisibility(View.VISIBLE);
				String temp ="";
				temp = (TextUtils.isEmpty(user.recommendTelephone)?"":user.recommendTelephone +"　");
				temp += (TextUtils.isEmpty(user.recommendName)?"":user.recommendName);
				tv_my_order_info.setText(temp);
			}
		}
		
	}

	/**
	 * Each red dot mirrors a stored counter and is shown only when that counter is above zero.
	 * This runs again on refleshPushEid, so clearing a counter hides its dot.
	 */
	private void initPush() {
		if (SharePreferenceUtils.getInstance()
				.getPushCircle() > 0) {
			iv_circle_red.setVisibility(View.VISIBLE);
		} else {
			iv_circle_red.setVisibility(View.GONE);
		}
		if (SharePreferenceUtils.getInstance()
				.getPushRegistser() > 0) {
			iv_detial_red.setVisibility(View.VISIBLE);
		} else {
			iv_detial_red.setVisibility(View.GONE);
		}
	}

	/**
	 * Each line is a label resource, a full-width colon, then the value. For example, a restAmount
	 * of 12 shows "label：12", and a null score shows 0 on all three lines.
	 */
	public void init(Points score) {
		tv_wattle.setText(score == null ? getString(R.string.mine_wattle) + "："
				+ "0" : getString(R.string.mine_wattle) + "："
				+ score.restAmount);
		tv_consume_point
				.setText(score == null ? getString(R.string.mine_consume_point)
						+ "：" + "0" : getString(R.string.mine_consume_point)
						+ "：" + score.rebatePoints);
		tv_recommend_point
				.setText(score == null ? getString(R.string.mine_integral_invite)
						+ "：" + "0" : getString(R.string.mine_integral_invite)
						+ "：" + score.invitePoints);
	}

	/**
	 * EventBus delivers each posted MyEvent here on the main thread, so views can be updated
	 * directly. Each id is checked separately, so an event only runs the branch whose id it
	 * carries.
	 */
	public void onEventMainThread(final MyEvent event) {
		if (event.getId() == EventUtils.chageScoreEId) {
			// The event data is cast to Points, so the poster must attach a Points or null; null
			// shows zeros and also clears user.points.
			Points score = (Points) event.getData();
			init(score);
			user.points = score;
		}
		if (event.getId() == EventUtils.requestUpdateScoreEId) {
			// 请求更新社交币
			if(pointsListener!=null){
				pointsListener.getPoints(getActivity());
			}
		}
		if (event.getId() == EventUtils.requestUpdateGrade) {
			// Grade events carry an Integer level. For example, 3 becomes "V3" both on screen and
			// in user.level_title, and levelId becomes 3.
			Integer i = (Integer) event.getData();
			if (user != null) {
				user.levelId = i;
				user.level_title = "V" + i;
			}
			tv_grade.setText("V" + i);
		}
		if (event.getId() == EventUtils.refleshPushEid) {
			initPush();
		}
	}

	/**
	 * After reset the view fields are null, which is why avater and setName check them.
	 * Unregistering stops events from reaching views that no longer exist.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Only errorCode 0 with non-null data changes anything. The points are stored in user and in
	 * ShopDataUtils, then shown. Any other code is ignored without a message.
	 */
	@Override
	public void Getpoint(int errorCode, String errorMessage, Points data) {
		switch (errorCode) {
		case 0:
			if (data != null) {
				user.points = data;
			ShopDataUtils.getInstance().setUserPoints(data);
			init(data);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The flag is not read; every call refetches the points, whose result returns through
	 * Getpoint.
	 */
	@Override
	public void refresh(boolean refresh) {
		if(pointsListener!=null){
			pointsListener.getPoints(getActivity());
		}
		
	}

	/**
	 * Runs only while the view is bound, and reuses the options from createView.
	 */
	@Override
	public void avater(String url) {
		if (iv_avatar != null)
			ImageLoader.getInstance().displayImage(url, iv_avatar, options);
	}

	/**
	 * An empty or null name leaves the current nick in place.
	 */
	@Override
	public void setName(String name) {
		if (!TextUtils.isEmpty(name) && tv_nick != null) {
			tv_nick.setText(name);
		}
	}

	@OnClick(R.id.iv_avatar)
	public void onClickAvatar() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityAvatar.class);
		startActivity(i);
	}
	/**
	 * With no shops (null or empty list), opens ActivityAddShop with the "customer" extra.
	 * Otherwise it lists the shops in a popup anchored under btn_chage and passes the tapped entry
	 * to changeShop.
	 */
	@OnClick(R.id.btn_chage)
	public void changeTo(){
		List<ShopFullInfo> shops = ShopDataUtils.getInstance().getMyShops();
		if(shops==null||shops.size()==0){
			Intent i = new Intent();
			i.putExtra("customer", "customer");
			i.setClass(getActivity(), ActivityAddShop.class);
			startActivity(i);
		}else {
			BelowListPopView popWindows = new BelowListPopView(getActivity());
			final UserToShopListAdapter mAdapter = new UserToShopListAdapter(getActivity(),shops);
			popWindows.show(btn_chage, mAdapter, new BelowListPopView.OnClickList() {

				@Override
				public void onClick(View view, final int position, Object data) {

					// The adapter item is used only as a null guard; the shop passed on is the
					// popup's data argument.
					if (mAdapter.getItem(position) != null) {
						ShopFullInfo item = (ShopFullInfo) data;
						changeShop(item);
					}
				}
				@Override
				public void onCancel(View view, boolean ishow) {

				}
				@Override
				public void onclickPersonal() {

				}
			});
		}
	}
	/**
	 * The QR content is CUSTOMER_SHARE_URL followed directly by the user id, shown together with
	 * the avatar, nick and level title.
	 */
	@OnClick(R.id.btn_rqcode)
	public void showRQcode() {
		ShowQRCodeDialog dialog = new ShowQRCodeDialog(getActivity());
		dialog.showView(Constants.CUSTOMER_SHARE_URL + user.id, user.portrait,
				user.nick, user.level_title, getString(R.string.show_app_rqcode), true);
	}

	@OnClick(R.id.btn_mine_wattle)
	public void onClickWattle() {
		Intent it = new Intent();
		it.setClass(getActivity(), WattleRechargeActivity.class);
		startActivity(it);
	}

	@OnClick(R.id.btn_consume_point)
	public void onClickConsumePoint() {
		Intent it = new Intent();
		it.setClass(getActivity(), ActivityMyMoney.class);
		startActivity(it);
	}

	/**
	 * Requests prize 6 behind a progress dialog. getPrizeInfo dismisses the dialog and opens
	 * ActivityPointsWithdraw when the reply's prizeId is 6. With no network, only a toast is
	 * shown.
	 */
	@OnClick(R.id.btn_recommend_point)
	public void onClickRecommendPoint() {
		if (AndroidUtil.isNetworkAvailable(getActivity())) {
			MyProgressDialog.showDialog(getActivity(),
					getString(R.string.doing_get), false);
			prizePresenter.getPrizeInfo(getActivity(), 6);
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.txt_bad_network), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * When the stored circle counter is above zero, it is reset to 0 and refleshPushEid is posted;
	 * this fragment's own onEventMainThread then hides iv_circle_red. The screen opens either way.
	 */
	@OnClick(R.id.btn_friend_circle)
	public void onClickFriendCircle() {
		if (SharePreferenceUtils.getInstance().getPushCircle() > 0) {
			SharePreferenceUtils.getInstance().setPushCircle(0);
			EventBus.getDefault().post(
					new MyEvent(EventUtils.refleshPushEid, null));
		}
		startActivity(new Intent(getActivity(), ActivityFriendsCircle.class));
	}

	@OnClick(R.id.btn_more_plat_points)
	public void onClickMorePlat_Points() {

	}

	@OnClick(R.id.btn_my_detail)
	public void onClickMyDetail() {
		startActivity(new Intent(getActivity(), ActivityMyDetail.class));
	}

	/**
	 * Same flow as onClickRecommendPoint but for prize 1, which getPrizeInfo routes to
	 * ActivityOldInsurance.
	 */
	@OnClick(R.id.btn_point_bug_oldinsure)
	public void onClickBuyOldInsure() {
		if (AndroidUtil.isNetworkAvailable(getActivity())) {
			MyProgressDialog.showDialog(getActivity(),
					getString(R.string.doing_get), false);
			prizePresenter.getPrizeInfo(getActivity(), 1);
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.txt_bad_network), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Same flow for prize 5, which getPrizeInfo routes to ActivityCarInsurance.
	 */
	@OnClick(R.id.btn_point_bug_carinsure)
	public void onClickBuyCarInsure() {
		if (AndroidUtil.isNetworkAvailable(getActivity())) {
			MyProgressDialog.showDialog(getActivity(),
					getString(R.string.doing_get), false);
			prizePresenter.getPrizeInfo(getActivity(), 5);
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.txt_bad_network), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Uses the same "customer" extra as changeTo's branch for a user with no shops.
	 */
	@OnClick(R.id.btn_add_shop)
	public void onClickAddShop() {
		Intent i = new Intent();
		i.putExtra("customer", "customer");
		i.setClass(getActivity(), ActivityAddShop.class);
		startActivity(i);
	}

	@OnClick(R.id.btn_recommend)
	public void onClickRecommend() {
		Intent it = new Intent();
		it.setClass(getActivity(), ActivityShare.class);
		startActivity(it);
	}

	@OnClick(R.id.btn_policy_publish)
	public void onClickPolicyPublish() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityAboutus.class);
		// The page address is built from Protocol.SERVER plus a path and passed under the
		// "policyurl" extra; onClickNews uses the same activity with a different key.
		i.putExtra("policyurl", "http://" + Protocol.SERVER + "/info/policy");
		startActivity(i);
	}

	@OnClick(R.id.btn_news)
	public void onClickNews() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityAboutus.class);
		i.putExtra("latestnewsurl", "http://" + Protocol.SERVER + "/info/latest_info");
		startActivity(i);
	}

	@OnClick(R.id.btn_more)
	public void onClickMore() {
		Intent it = new Intent();
		it.setClass(getActivity(), ActivityMore.class);
		startActivity(it);
	}

	/**
	 * Three guards return early: the entry whose name equals R.string.customer_select, no network,
	 * and missing gold info in ShopDataUtils. Otherwise a confirmation dialog is shown, and
	 * nothing is sent until the positive button is pressed.
	 */
	private void changeShop(final ShopFullInfo selectItem) {
		// selectItem.name must be non-null, since equals is called on it.
		if(selectItem.name.equals(getString(R.string.customer_select))){
			return;
		}
		if (!AndroidUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if (ShopDataUtils.getInstance().getGoldinfo() == null) {
			Toast.makeText(getActivity(), "无法切换，请重新登录", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage("切换后所有显示数据都是" + selectItem.name);
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Connectivity is checked again on confirm because the dialog can stay open while
				// the network state changes.
				if(!AndroidUtil.isNetworkAvailable(getActivity())){
					Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
					return;
				}
				MyProgressDialog.showDialog(getActivity(),
						getString(R.string.doing_switch), false);
				// The reply arrives in switchShop(int, String, ShopFullInfo), which dismisses this
				// progress dialog.
				presenter.switchShop(getActivity(), selectItem.id);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * Always dismisses the dialog shown by the three prize buttons first. With errcode 0, prizeId
	 * 1 opens ActivityOldInsurance with a mode and the Prize, 6 opens ActivityPointsWithdraw with
	 * the Prize, and 5 opens ActivityCarInsurance with no extras; any other id does nothing. Null
	 * data or a nonzero code shows a failure toast.
	 */
	@Override
	public void getPrizeInfo(int errcode, String errmsg, Prize data) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			Intent it;
			if (data != null) {
				if (data.prizeId == 1) {
					it = new Intent();
					it.setClass(getActivity(), ActivityOldInsurance.class);
					it.putExtra("mode", "xiaofei");
					it.putExtra("prize", data);
					startActivity(it);
				} else if (6 == data.prizeId) {
					it = new Intent();
					it.setClass(getActivity(), ActivityPointsWithdraw.class);
					it.putExtra("prize", data);
					startActivity(it);
				} else if (5 == data.prizeId) {
					it = new Intent();
					it.setClass(getActivity(), ActivityCarInsurance.class);
					startActivity(it);
				}
			} else {
				Toast.makeText(getActivity(),
						R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			Toast.makeText(getActivity(),
					R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	@Override
	public void exchangePrizeByScore(int errcode, String errmsg, Points data) {

	}

	/**
	 * Toasts the result's POI title, or its status when there is no POI; a null result does
	 * nothing.
	 */
	@Override
	public void onGetDetailSearchResult(DetailSearchResult result, int error) {
		if (result != null) {
			if (result.poiInfo != null) {
				Toast.makeText(getActivity(), result.poiInfo.title,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "status:" + result.status,
						Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Only logs how many POIs came back, and only when the list is non-empty.
	 */
	@Override
	public void onGetSearchResult(CloudSearchResult result, int error) {
		if (result != null && result.poiList != null
				&& result.poiList.size() > 0) {
			Log.d("Tag", "onGetSearchResult, result length: "
					+ result.poiList.size());
			int i = 0;
			for (CloudPoiInfo info : result.poiList) {
				i++;
			}
		}
	}

	/**
	 * Code 0 copies the user's nick into the gold info, stores the new shop in ShopDataUtils,
	 * posts logoutEid, opens ActivityHomeShop and finishes the host activity. Code -99 shows the
	 * network toast, and any other code shows a retry message.
	 */
	@Override
	public void switchShop(int errcode, String errmsg, ShopFullInfo data) {
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			Toast.makeText(getActivity(), "切换成功", Toast.LENGTH_SHORT).show();
			// getGoldinfo was checked for null in changeShop before the request was sent.
			ShopDataUtils.getInstance().getGoldinfo().nick = MyApplication.getInstance().getUserInfo().nick;
			ShopDataUtils.getInstance().switchShop(data);
			Intent i = new Intent();
			i.setClass(getActivity(), ActivityHomeShop.class);
			EventBus.getDefault().post(new MyEvent(EventUtils.logoutEid, null));
			startActivity(i);
			getActivity().finish();
			break;
		case -99:
			Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(getActivity(), "切换失败请重试", Toast.LENGTH_SHORT).show();
			break;
		}
		
	}


}
