/*
 * Lets a shop owner pick the shop's map location and save it. On create, the map centres on the
 * stored coordinates. If either stored coordinate is zero, a location client starts instead and
 * waits for the first non-zero fix. Once a point exists, a map-status listener makes selectPoint
 * follow the map centre as the user drags. Save sends the point to the presenter, whose result
 * comes back through updataShopInfo; success posts a shop-update event and closes the screen, and
 * a logout event from the bus closes it too.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.iview.IShopUpdataView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopDataUtils;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import de.greenrobot.event.EventBus;

public class ActivityShopPickMap extends BaseActivity implements IShopUpdataView{

	@InjectView(R.id.guide_bar)GuideBar bar;
	@InjectView(R.id.mapView)MapView mMapView;
	
	/**
	 * Point to be saved. It stays null until a stored point or the first location fix arrives, and
	 * while it is null onSave does nothing.
	 */
	private LatLng selectPoint;
	private ShopManagerPresenter presenter;
	private ShopFullInfo shopinfo;

	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	private BaiduMap mBaiduMap;
	boolean isFirstLoc = true;// 是否首次定位
	
	private float zoom = 18;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_pick_map);
		shopinfo = ShopDataUtils.getInstance().getShopInfo(); 
		// Registered here and unregistered in onDestroy so logout events can close this screen.
		EventBus.getDefault().register(this);
		ButterKnife.inject(this);
		presenter = new ShopManagerPresenter(this);
		bar.setCenterText(R.string.shop_info);
		bar.setRightViewVisible(true);
		bar.setRightText(R.string.save);

		mBaiduMap = mMapView.getMap();
		
		// A coordinate of exactly 0.0 counts as unset. For example, latitude 31.2 with longitude
		// 0.0 still takes the locating branch.
		if(0.0 != shopinfo.longitude && 0.0 != shopinfo.latitude){
			selectPoint = new LatLng(shopinfo.latitude, shopinfo.longitude);
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(selectPoint, zoom);
			mBaiduMap.setMapStatus(msu);
			initOverlay();
			initListener();
		}else{
			// The map sits at (0,0) until onReceiveLocation animates it to the first fix.
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(0, 0), zoom);
			mBaiduMap.setMapStatus(msu);
			startLoctioan();
		}
	} 
	
	public void onEventMainThread(MyEvent event)
	{
		if(event != null) if(event.getId() == EventUtils.logoutEid) finish();
	}
	/** 开始定位 */
	private void startLoctioan()
	{
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(900);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	private void initListener()
	{
		// Installed only once a point exists, so moving the map before that leaves selectPoint
		// unchanged.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener()
		{
			@Override
			public void onMapStatusChangeStart(MapStatus arg0)
			{
				
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0)
			{
				
			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus)
			{
				// The picked point is always the current map centre, refreshed on every status
				// change during a drag or zoom.
				selectPoint = mapStatus.target;
				resetOverlay(null);
			}
		});
	}
	
	private GroundOverlay groundOverlay;
	private Circle mapcircle;
	public void initOverlay() {
	}
	
	BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.mappoint);
	BitmapDescriptor bdB = BitmapDescriptorFactory.fromResource(R.drawable.mapgroup);
	private Marker mShopMarker;
	
	public void clearOverlay(View view) {
		mBaiduMap.clear();
	}

	/**
	 * 重新添加Overlay
	 */
	public void resetOverlay(View view) {
		clearOverlay(null);
		initOverlay();
	}
	
	@Override
	protected void onDestroy()
	{
		if (bdA != null) bdA.recycle();
		if(bdB != null) bdB.recycle();
		mMapView.onDestroy();
		// mLocClient is non-null only while still waiting for a fix, because the listener stops
		// and nulls it after the first usable one.
		if (mLocClient != null){
			mLocClient.stop();
			mBaiduMap.setMyLocationEnabled(false);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}
	
	@OnClick(R.id.view_left)
	public void onFinish(){
		finish();
	}
	@OnClick(R.id.view_right)
	public void onSave(){
		if (selectPoint == null) return;
		if (AndroidUtil.isNetworkAvailable(this)){
			Log.i("tag", "-------->"+selectPoint.longitude+","+selectPoint.latitude);
			MyProgressDialog.showDialog(this, getString(R.string.doing_modify), false);
			// Only the longitude and latitude arguments carry data; every other argument is -1 or
			// null.
			presenter.updataShopInfo(this, -1, -1, -1, -1, null, selectPoint.longitude, selectPoint.latitude, -1, -1, null);
		}else Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void updataShopInfo(int errcode, String errmsg, ShopFullInfo data) {
		// Closes the progress dialog shown by onSave before the result is handled.
		MyProgressDialog.dismiss();
		// 0 is success, -99 is reported as a network problem, and any other code as a generic
		// failure.
		switch(errcode){
		case 0:
			Toast.makeText(this, "修改地标成功", Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post(new MyEvent(EventUtils.shopUpdataEId, data));
			finish();
			break;
		case -99:
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
			break;
			default:
				Toast.makeText(this, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/** 位置监听器 */
	public class MyLocationListenner implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// map view 销毁后不在处理新接收的位置
			if (null != location && mMapView != null&&0d != location.getLongitude()&&0d != location.getLatitude()){
				
				if(null != mLocClient){
					// Stopping and nulling the client after the first usable fix makes this a
					// one-shot locate and leaves onDestroy nothing to stop.
					mLocClient.stop();
					mBaiduMap.setMyLocationEnabled(false);
					mLocClient = null;
				}
				selectPoint = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(selectPoint);
				mBaiduMap.animateMapStatus(u);
				resetOverlay(null);
				// Point-following starts here, after the map has been moved to the fix.
				initListener();
			}
		}

		public void onReceivePoi(BDLocation poiLocation){}
	}
}
