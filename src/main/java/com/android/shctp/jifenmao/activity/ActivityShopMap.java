/*
 * Shows one shop location on a Baidu map. Latitude and longitude come from intent extras and are 0
 * when absent. The map is always centred on that point at zoom 18, but the marker and a circle of
 * radius 70 are added only when both coordinates are non-zero; otherwise a toast reports an
 * invalid address. The activity forwards resume, pause and destroy to the MapView and stays
 * registered on the EventBus from onCreate to onDestroy, so a logout event closes it.
 */
package com.android.shctp.jifenmao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import de.greenrobot.event.EventBus;

public class ActivityShopMap extends BaseActivity {

    private BaiduMap mBaiduMap;
    @InjectView(R.id.mapView)
    MapView mMapView;
    @InjectView(R.id.guide_bar)
    GuideBar bar;
    private float zoom = 18;
    private LatLng selectPoint;
    private Marker mShopMarker;
    private Circle mapcircle;
    /**
     * Marker icon used by every initOverlay call; it is recycled in onDestroy, so the overlay must
     * not be rebuilt after that.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.mappoint);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);

        EventBus.getDefault().register(this);

        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        // Must run before bar and mMapView are used below, since both are null until injected.
        ButterKnife.inject(this);
        bar.setCenterText("地图");
        bar.setRightViewVisible(false);

        mBaiduMap = mMapView.getMap();
        selectPoint = new LatLng(latitude, longitude);
        // 对地图状态进行操作
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(selectPoint, zoom);
        mBaiduMap.setMapStatus(msu);

        // 地图初始化
        if (0.0 == longitude || 0.0 == latitude) {
            Toast.makeText(this, "无效商家地址", Toast.LENGTH_SHORT).show();
        } else {
            initOverlay();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // 回收 bitmap 资源
        if (bdA != null) {
            bdA.recycle();
        }
        mMapView.onDestroy();

        super.onDestroy();
    }

    /**
     * Any event other than logout, or a null event, is ignored.
     */
    public void onEventMainThread(MyEvent event) {
        if (event != null && event.getId() == EventUtils.logoutEid) {
            finish();
        }
    }

    /**
     * 初始化Overlay标注
     */
    public void initOverlay() {
        // add marker overlay
        OverlayOptions ooA = new MarkerOptions().position(selectPoint).icon(bdA).zIndex(9).draggable(false);
        // The added overlays are kept in mShopMarker and mapcircle; the marker's zIndex of 9 draws
        // it above the circle's zIndex of 8.
        mShopMarker = (Marker) (mBaiduMap.addOverlay(ooA));
        // add circle overlay
        OverlayOptions circle = new CircleOptions().center(selectPoint)
                .fillColor(getResources().getColor(R.color.map_circle_color)).zIndex(8)
                .radius(70)
                .visible(true);
        mapcircle = (Circle) (mBaiduMap.addOverlay(circle));
    }

    /**
     * 清除所有Overlay
     */
    public void clearOverlay(View view) {
        // Removes every overlay on the map, not only the two that this activity adds; the view
        // argument is not used.
        mBaiduMap.clear();
    }

    /**
     * 重新添加Overlay
     */
    public void resetOverlay(View view) {
        // Clears first, so the rebuilt marker and circle are not stacked on top of the old ones.
        clearOverlay(null);
        initOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @OnClick(R.id.view_left)
    public void onFinish() {
        finish();
    }

}
