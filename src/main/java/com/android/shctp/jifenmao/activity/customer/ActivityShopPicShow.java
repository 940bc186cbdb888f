/*
 * Full-screen pager over a shop's pictures. onCreate inflates the layout, binds the views,
 * registers on the event bus and then calls init. init reads a serialized ShopFullInfo from the
 * "urllist" extra and hands its picture list to PhotoShowAdapter. It then keeps the guide bar's
 * "n/total" counter in step through pageListener. A shop-password-change or logout event closes
 * the screen, and onDestroy unregisters from the bus.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.PhotoShowAdapter;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.model.data.ShopFullInfo;
import com.android.shctp.jifenmao.model.data.ShopPicture;
import com.android.shctp.jifenmao.utils.EventUtils;
import com.android.shctp.jifenmao.widget.ViewPagerFixed;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActivityShopPicShow extends BaseActivity {
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	@InjectView(R.id.vp_photo)
	ViewPagerFixed viewpager;
	private List<ShopPicture> urlData;
	private PhotoShowAdapter mAdapter;
	/**
	 * Index of the page currently selected, updated by pageListener; pointIndex below is the page
	 * the pager opens on.
	 */
	private int currentIndex = 0;
	/**
	 * Only init reads this, so setPointIndex changes the starting page only if it runs before
	 * init.
	 */
	private int pointIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_pic);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		init();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(MyEvent event){
		if (event != null) {
			if (event.getId() == EventUtils.shopPasswdChangeEId) {
				finish();

			}
		}
		if (event != null) {
			if (event.getId() == EventUtils.logoutEid) {
				finish();
			}
		}
	}
	
	public void init(){
		final ShopFullInfo mData = (ShopFullInfo) getIntent().getSerializableExtra("urllist");
		// The picture list may be null; the counter below shows 0 as the total in that case.
		urlData = mData.pictrues;
		bar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The counter is 1-based: with pointIndex 0 and five pictures the title ends in 1/5.
		bar.setCenterText("图片"+(pointIndex + 1) + "/" + (urlData == null ? 0 : urlData.size()));;
		mAdapter = new PhotoShowAdapter(this,urlData);
		viewpager.setAdapter(mAdapter);
		viewpager.setOnPageChangeListener(pageListener);
		// The listener is attached before setCurrentItem, so the counter is also kept current if
		// that call fires a page change.
		viewpager.setCurrentItem(pointIndex);
	}
	public void setPointIndex(int index){
		pointIndex = index;
	}
	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// position is 0-based, so selecting the third page shows 3/total.
			currentIndex = position;
			bar.setCenterText("图片"+(currentIndex + 1) + "/" + urlData.size());

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	public interface DeletePhoto{
		public void delete(List<String> photos);
	}
	
}
