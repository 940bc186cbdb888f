/*
 * Lets the user pick a new province, city and district for the shop by drilling down through
 * repeated launches of this same activity. Each launch shows one level, chosen from its intent
 * extras. The codes picked so far travel along in the code extra, and once the last level is
 * picked, chageZone sends the update through ShopManagerPresenter. A successful update posts an
 * area-change event, and each open instance finishes on that event.
 */
package com.android.shctp.jifenmao.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseFragmentActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.ZoneListAdapter;
import com.android.shctp.jifenmao.iview.IShopUpdataView;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.City;
import com.android.shctp.jifenmao.model.data.District;
import com.android.shctp.jifenmao.model.data.Province;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ZoneList;
import com.android.shctp.jifenmao.presenter.ShopManagerPresenter;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

public class ActivitySelectZone extends BaseFragmentActivity implements AdapterView.OnItemClickListener,IShopUpdataView{
	/**
	 * Level shown: 1 for provinces, 2 for the cities of a province, 3 for the districts of a city,
	 * and 0 for nothing selectable.
	 */
	private int type = 0;
	private String code ;
	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	private ShopManagerPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_zone);
		
		presenter = new ShopManagerPresenter();
		presenter.addShopUpdataView(this);
		
		ZoneList provinces = (ZoneList) getIntent().getSerializableExtra("zonedata");
		Province citys = (Province) getIntent().getSerializableExtra("provincedata");
		City district =(City) getIntent().getSerializableExtra("citydata");
		
		// The checks run in order, so if several extras are present, the highest level wins.
		if(provinces!=null&&provinces.getData()!=null){
			type = 1;
		}else if(citys!=null&&citys.cities!=null){
			type = 2;
		}else if(district!=null&&district.disctricts!=null){
			type = 3;
		}else {
			type = 0;
		}
		// code holds the province code at level 2 and "province,city" at level 3, e.g. "11" and
		// then "11,1101".
		code = getIntent().getStringExtra("code");
		
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		
		bar.setRightViewVisible(false);
		bar.setCenterText(R.string.select_area);
		bar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listview.setAdapter(new ZoneListAdapter(this,provinces,citys,district));
		listview.setOnItemClickListener(this);
	}

	
	public void onEventMainThread(MyEvent event) {
		if(event != null && event.getId() == EventUtils.logoutEid){
			finish();
		} 
		// Both events end the screen, and the area-change event also reaches the earlier levels
		// still on the stack.
		if(event != null && event.getId() == EventUtils.chageShopAreaEId){
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (type) {
		case 1:
			Province item = (Province) parent.getItemAtPosition(position);
			// A province without a city list is ignored, and the tap does nothing.
			if(item.cities!=null){
				Intent i = new Intent();
				i.setClass(this, ActivitySelectZone.class);
				i.putExtra("provincedata", item);
				i.putExtra("code", item.code+"");
				startActivity(i);
			}
			break;
		case 2:
			City item2 = (City) parent.getItemAtPosition(position);
			if(item2.disctricts!=null&&item2.disctricts.size()>0){
				Intent i = new Intent();
				i.setClass(this, ActivitySelectZone.class);
				i.putExtra("citydata", item2);
				i.putExtra("code", code+","+item2.code);
				startActivity(i);
			}else {
				// A city with no districts is the final choice, so area -1 is passed in place of a
				// district code.
				chageZone(Long.parseLong(code), item2.code, -1);
			}
			break;
		case 3:
			District item3 = (District) parent.getItemAtPosition(position);
			// Splitting "11,1101" gives the province 11 and the city 1101 that go with the
			// district's code.
			String[] codes = code.split(",");
			chageZone(Long.parseLong(codes[0]), Long.parseLong(codes[1]), item3.code);
			break;
		default:
			break;
		}
	}
	
	private void chageZone(long provice,long city,long area){
		if(!AndroidUtil.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.toast_network, Toast.LENGTH_SHORT).show();
		}else {
			MyProgressDialog.showDialog(this, getString(R.string.doing_modify),false);
			presenter.updataShopInfo(this, -1, provice, city, area, null, Double.MIN_VALUE, Double.MIN_VALUE, -1, -1, null);
		}
	}
		

	@Override
	public void updataShopInfo(int errcode, String errmsg, ShopFullInfo data) {
		// The progress dialog opened in chageZone is closed whatever the result.
		MyProgressDialog.dismiss();
		switch (errcode) {
		case 0:
			// The shop-update event carries the new info to other listeners, and the area-change
			// event closes every selector level, including this one.
			EventBus.getDefault().post(new MyEvent(EventUtils.shopUpdataEId, data));
			EventBus.getDefault().post(new MyEvent(EventUtils.chageShopAreaEId, data));
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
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
}
