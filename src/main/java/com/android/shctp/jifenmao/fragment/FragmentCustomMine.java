/*
 * Shows the customer's profile page: nickname, circular avatar and three point totals, with
 * controls that open the setting, avatar, share, rebate, recommend and add-shop screens.
 * createView inflates the layout, binds the views, asks a GetPointsPresenter for points and draws
 * the stored user's nick and portrait. Points come back through Getpoint. refresh, avater and
 * setName let other screens push changes, because createView stores this fragment in static fields
 * of ActivityPayBill and ActivityAvatar. Each callback checks its view for null, since
 * onDestroyView clears the bindings.
 */
package com.android.shctp.jifenmao.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.customer.ActivityAvatar;
import com.android.shctp.jifenmao.activity.customer.ActivityIntegralRebate;
import com.android.shctp.jifenmao.activity.customer.ActivityIntegralRecommend;
import com.android.shctp.jifenmao.activity.customer.ActivityPayBill;
import com.android.shctp.jifenmao.activity.customer.ActivitySetting;
import com.android.shctp.jifenmao.activity.customer.ActivityShare;
import com.android.shctp.jifenmao.activity.shop.ActivityAddShop;
import com.android.shctp.jifenmao.iview.IGetPoint;
import com.android.shctp.jifenmao.iview.IPointRefresh;
import com.android.shctp.jifenmao.iview.ISetAvatar;
import com.android.shctp.jifenmao.iview.ISetName;
import com.android.shctp.jifenmao.model.data.Points;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.presenter.GetPointsPresenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class FragmentCustomMine extends BaseFragment implements IGetPoint,
		IPointRefresh, ISetAvatar,ISetName{
	@InjectView(R.id.tv_nick)
	TextView tv_nick;//用户昵称
	@InjectView(R.id.btn_share)
	Button btn_share;
	@InjectView(R.id.iv_avatar)//头像
	ImageView iv_avatar;
	@InjectView(R.id.btn_old_pension)
	Button btn_old_pension;
	@InjectView(R.id.tv_integral_rebate)
	TextView tv_integral_rebate;//返利积分
	@InjectView(R.id.tv_addshop)
	TextView tv_addshop;
	@InjectView(R.id.tv_integral_recommend)
	TextView tv_integral_recommend;//推荐积分
	@InjectView(R.id.iv_setting)
	ImageView iv_setting;
	@InjectView(R.id.rl_integral_rebate)
	RelativeLayout container_integral_rebate;
	@InjectView(R.id.tv_integral_all)
	TextView tv_integral_all;
	@InjectView(R.id.rl_integral_recommend)
	RelativeLayout container_integral_recommend;

	private UserFullInfo user;
	private DisplayImageOptions options;
	private GetPointsPresenter pointsListener;
	/**
	 * Fallback texts shown by init. Getpoint replaces one only when the matching view was null
	 * when the result arrived.
	 */
	private String countAll = "0.00";
	private String countInvite = "0.00";
	private String countRebate = "0.00";


	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_costomer_mine, null);
		// Must run before the lines below, which use tv_nick and iv_avatar; until then those
		// fields are null.
		ButterKnife.inject(this, view);
		pointsListener = new GetPointsPresenter(this);
		// The presenter was built with this fragment, so the points it fetches come back through
		// Getpoint.
		pointsListener.getPoints(getActivity());
		// Expects the application to already hold the user's info, because user is dereferenced at
		// once.
		user = MyApplication.getInstance().getUserInfo();
		String name = user.nick;
		if (!TextUtils.isEmpty(name))
			tv_nick.setText(name);
		// One options object serves this first load and later avater calls. The default avatar is
		// shown while loading, on failure and for an empty URI. RGB_565 uses 2 bytes per pixel,
		// against 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.customer_default_avatar)
				.showImageOnFail(R.drawable.customer_default_avatar)
				.showImageOnLoading(R.drawable.customer_default_avatar)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(user.portrait, iv_avatar,
				options);
		ActivityPayBill.refreshListener = this;
		ActivityAvatar.avatarListener = this;
		ActivityAvatar.nameListener = this;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Copies the cached totals into their views, so the views must already be bound. Each value is
	 * either the initial 0.00 or a string Getpoint stored while the views were null.
	 */
	public void init() {
		if (countAll != null)
			tv_integral_all.setText(countAll);
		if (countInvite != null)
			tv_integral_recommend.setText(countInvite);
		if (countRebate != null)
			tv_integral_rebate.setText(countRebate);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views, so later callbacks skip the UI: Getpoint caches its values
		// instead, and avater and setName do nothing.
		ButterKnife.reset(this);
	}

	@OnClick(R.id.iv_setting)
	public void mineSetting() {
		Intent it = new Intent();
		it.setClass(getActivity(), ActivitySetting.class);
		startActivity(it);
	}

	@OnClick(R.id.iv_avatar)
	public void mineAvatar() {
		Intent i = new Intent();
		i.setClass(getActivity(), ActivityAvatar.class);
		startActivity(i);
	}

	@OnClick(R.id.btn_old_pension)
	public void oldPension() {
	}

	@OnClick(R.id.rl_integral_rebate)
	public void integralRebate() {
		Intent it = new Intent();
		it.setClass(getActivity(), ActivityIntegralRebate.class);
		startActivity(it);
	}

	@OnClick(R.id.rl_integral_recommend)
	public void integralRecommend() {
		Intent it = new Intent();
		it.setClass(getActivity(), ActivityIntegralRecommend.class);
		startActivity(it);
	}

	@OnClick(R.id.btn_share)
	public void mineShare() {
		Intent it = new Intent();
		it.setClass(getActivity(), ActivityShare.class);
		startActivity(it);
	}

	@OnClick(R.id.tv_addshop)
	public void addShop(){
		Intent i =new Intent();
		i.putExtra("customer", "customer");
		i.setClass(getActivity(), ActivityAddShop.class);
		startActivity(i);
	}

	@Override
	public void Getpoint(int errorCode, String errorMessage, Points data) {
		if (data != null) {
			if (!TextUtils.isEmpty(String.valueOf(data.getSumPoints()))) {
				if (tv_integral_all != null) {
					tv_integral_all.setText(String.valueOf(data.getSumPoints()));
				} else {
					countAll = String.valueOf(data.getSumPoints());
				}
			}
			if (!TextUtils.isEmpty(String.valueOf(data.invitePoints))) {
				if (tv_integral_recommend != null) {
					tv_integral_recommend
							.setText(String.valueOf(data.invitePoints));
				} else {
					countInvite = String.valueOf(data.invitePoints);
				}

			}
			if (!TextUtils.isEmpty(String.valueOf(data.rebatePoints))) {
				if (tv_integral_rebate != null) {
					tv_integral_rebate.setText(String.valueOf(data.rebatePoints));
				} else {
					countRebate = String.valueOf(data.rebatePoints);
				}
			}
		}
	}

	@Override
	public void refresh(boolean refresh) {
		// Ignores its flag and fetches the points again, so the new totals come back through
		// Getpoint. Before createView has run, the presenter is null and nothing happens.
		if (pointsListener != null) {
			pointsListener.getPoints(getActivity());
		}
	}

	@Override
	public void avater(String url) {
		// Reuses the createView options, so the new avatar is also drawn as a circle. With no
		// bound view the URL is dropped.
		if (iv_avatar != null)
			ImageLoader.getInstance().displayImage(url, iv_avatar, options);
	}

	@Override
	public void setName(String name) {
		// An empty name is ignored, which keeps the current nickname.
		if (!TextUtils.isEmpty(name) && tv_nick != null) {
			tv_nick.setText(name);
		}
	}

}
