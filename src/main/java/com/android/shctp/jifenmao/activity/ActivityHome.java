package com.android.shctp.jifenmao.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.android.common.lib.ui.ViewPagerTabFragmentLayoutCreator;
import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.fragment.TabFragmentAdapter;
import com.android.common.lib.ui.widget.TabListBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.fragment.FragmentCustomMineNew;
import com.android.shctp.jifenmao.fragment.FragmentHomeViewPagerTab;
import com.android.shctp.jifenmao.fragment.FragmentMall;
import com.android.shctp.jifenmao.fragment.FragmentNearSellerList;
import com.android.shctp.jifenmao.fragment.FragmentPayment;
import com.android.shctp.jifenmao.iview.IGetPushUnread;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.PushCount;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.UserPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.utils.SharePreferenceUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActivityHome extends BaseFragmentActivity implements
		TabListBar.OnSelectedTabChangedListener, IGetPushUnread {
	private FragmentHomeViewPagerTab fContent;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private UserPresenter userPresenter;
	public final String tag = "home";
	private NotificationManager mNotificationManager;
	private SparseArray<View> tabs;
	// 定位
	private LocationClient mLocClient;
	public LocationListenner myListener;
	public static IGetLocation l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EventBus.getDefault().register(this);
		ShareSDK.initSDK(this);
		myListener = new LocationListenner();
		getLocation();
		tabs = new SparseArray<View>();
		if (fContent == null) {
			fContent = new FragmentHomeViewPagerTab();
		}
		fContent.setNetworkTips(getResources().getString(
				R.string.txt_bad_network));
		fContent.setViewPagerScrollable(false);
		fContent.setTabFragmentAdapter(tabFragmentAdapter);
		fContent.setOnSelectedTabChangedListener(this);
		fContent.setLayoutCreator(tabCreator);
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.replace(R.id.container, fContent, tag);
		ft.commit();
		UmengUpdateAgent.update(this);
		userPresenter = new UserPresenter(this);
		updataPushCount();//获取最新通知数目
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		getLocation();
		super.onResume();
	}

	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.shopPasswdChangeEId) {
			finish();
		}
		if (event != null && event.getId() == EventUtils.shopAddEId) {
			ShopFullInfo item = (ShopFullInfo) event.getData();
			ShopDataUtils.getInstance().addMyShop(item);
		}
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
		if(event.getId() == EventUtils.getNewsetPushCount){
			updataPushCount();
		}
		if(event.getId() == EventUtils.refleshPushEid){
			int count=SharePreferenceUtils.getInstance().getPushCircle()+SharePreferenceUtils.getInstance().getPushRegistser();
			if(tabs!=null&&tabs.get(3)!=null){
				ImageView iv = (ImageView) tabs.get(3).findViewById(R.id.unreadiv);
				if(count>0){
					iv.setVisibility(View.VISIBLE);
				}else{
					iv.setVisibility(View.INVISIBLE);
				}
			}	
		}
	}

	public void getLocation() {
		if (mLocClient == null) {
			mLocClient = new LocationClient(ActivityHome.this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(900);
			mLocClient.setLocOption(option);
		}
		mLocClient.start();
	}

	public class LocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				getLocation();
				return;
			} else {
				if (0.0 == location.getLongitude()
						|| 0.0 == location.getLatitude()) {
					return;
				}
			}
			if (mLocClient != null) {
				mLocClient.stop();
				mLocClient = null;
			}
			if (l != null) {
				l.GetLocation(location.getLongitude(),
						location.getLatitude());
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public interface IGetLocation {
		public void GetLocation(double longitude, double latitude);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter() {
		private final int resBks[] = { R.drawable.tab_pay, R.drawable.tab_mall,
				R.drawable.tab_seller, R.drawable.tab_mine, };

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return resBks.length;
		}

		@Override
		public void check(View convertView, boolean checked) {
			RadioButton rbtn = (RadioButton) convertView
					.findViewById(R.id.rbtn_tab);
			TextView textView = (TextView) convertView
					.findViewById(R.id.text_tab);
			if (checked) {
				textView.setTextColor(ContextCompat.getColor(ActivityHome.this,
						R.color.tab_orange));
			} else {
				textView.setTextColor(ContextCompat.getColor(ActivityHome.this,
						R.color.tab_gray));
			}
			rbtn.setChecked(checked);
		}

		final private String[] resTes = new String[] { "付款","商城", "商家","我的"};

		FragmentPayment fPay = null;
		FragmentMall fMall = null;
		FragmentNearSellerList fNear = null;
		FragmentCustomMineNew fMine = null;

		@Override
		public Fragment getFragmentPage(int index) {
			Fragment f = null;
			switch (index) {
			case 0:
				if (fPay == null) {
					fPay = new FragmentPayment();
				}
				f = fPay;
				break;
			case 1:
				if (fMall == null){
					fMall = new FragmentMall();
				}
				f = fMall;
				break;
			case 2:
				if (fNear == null) {
					fNear = new FragmentNearSellerList();
				}
				f = fNear;
				break;
			case 3:
				if (fMine == null){
					fMine = new FragmentCustomMineNew();
				}
				f = fMine;
				break;
			default:
				break;
			}
			return f;
		}

		@Override
		protected View getSelector(int position, View convertView) {
			return convertView;
		}

		@Override
		public View getSelectableView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ActivityHome.this, R.layout.tab_home,
						null);
			}
			RadioButton rbtn = (RadioButton) convertView
					.findViewById(R.id.rbtn_tab);
			TextView textView = (TextView) convertView
					.findViewById(R.id.text_tab);
			textView.setText(resTes[position]);
			rbtn.setBackgroundResource(resBks[position]);
			tabs.put(position, convertView);
			return convertView;
		}

	};

	@Override
	public void onSelectedTabChanged(int selectedIndex) {
	}

	ViewPagerTabFragmentLayoutCreator tabCreator = new ViewPagerTabFragmentLayoutCreator() {
		@Override
		public int getViewPagerId() {
			return R.id.vp_container;
		}

		@Override
		public int getTabListBarId() {
			return R.id.indicator;
		}

		@Override
		public int getLayout() {
			return R.layout.activity_home;
		}
	};
private void updataPushCount() {
		
		userPresenter.getUnreadPush(this);
	}
	@Override
	public void getUnreadPush(int errorCode, String errorMessage,List<PushCount> data,PageInfo pageinfo) {
		if (data != null && data.size() > 0) {
		int regcont=0;
		for(PushCount item:data){
			if("register".equals(item.title)){
				regcont+=item.total_count;
			}else if("money_charge".equals(item.title)){
				SharePreferenceUtils.getInstance().setPushCircle(item.total_count);
			}else if("register_complete".equals(item.title)){
				regcont+=item.total_count;
			}
		}
		SharePreferenceUtils.getInstance().setPushRegister(regcont);
		EventBus.getDefault().post(new MyEvent(EventUtils.refleshPushEid,null));
	}
}

}
