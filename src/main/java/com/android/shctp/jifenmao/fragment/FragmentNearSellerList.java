/*
 * Lists nearby shops from a Baidu LBS search centred on the last location passed to GetLocation,
 * in pages of PAGE_SIZE within RADIUS. The first location fix starts a pull refresh, or createView
 * starts it if the fix arrived before the view existed. The inner controller owns paging: a
 * refresh asks for page 0 and rebuilds the adapter, a pull-up asks for mCurrentPage and appends,
 * and isRefreshing keeps one request in flight at a time. Tapping a shop opens ActivitySellerInfo
 * with its id and a formatted distance.
 */
package com.android.shctp.jifenmao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.ActivityHome;
import com.android.shctp.jifenmao.activity.customer.ActivitySellerInfo;
import com.android.shctp.jifenmao.adapter.NearSellerListAdapter;
import com.android.shctp.jifenmao.model.BaiduApiModel;
import com.android.shctp.jifenmao.model.BaiduProtocol;
import com.android.shctp.jifenmao.model.data.BaiduLBSData;
import com.android.shctp.jifenmao.model.data.ShopLBSData;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 附近商家：定位(ActivityHome.IGetLocation)后从百度LBS云按距离分页查询商家，点击进入商家详情
 */
public class FragmentNearSellerList extends BaseFragment implements ActivityHome.IGetLocation {
	/** 搜索半径，单位米 */
	private static final int RADIUS = 10000;
	/**
	 * Shops per page; together with mTotal it decides when paging stops.
	 */
	private static final int PAGE_SIZE = 10;

	private double longitude;
	private double latitude;
	/**
	 * Set when the first location arrives; until then getPage refuses to query.
	 */
	private boolean located = false;

	private FragmentPullToRefreshListView flv;
	private NearSellerListController ctrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is placed in ActivityHome.l before it asks for a location, and onDestroy
		// clears it again.
		ActivityHome.l = this;
		// 首次定位可能在本页创建前就已结束，重新定位一次
		if (getActivity() instanceof ActivityHome) {
			((ActivityHome) getActivity()).getLocation();
		}
	}

	@Override
	public void onDestroy() {
		// Cleared only while it still points at this fragment, so a newer instance that replaced
		// it keeps its entry.
		if (ActivityHome.l == this) {
			ActivityHome.l = null;
		}
		super.onDestroy();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_nearsellerlist, null);
		flv = new FragmentPullToRefreshListView();
		// BOTH enables pull-down refresh and pull-up loading of the next page.
		flv.setMode(PullToRefreshBase.Mode.BOTH);
		ctrl = new NearSellerListController();
		ctrl.bindFragmentPullToRefreshView(flv);
		// Covers a location that arrived before the view existed, when GetLocation found flv null.
		if (located) {
			flv.setRefreshing();
		}
		// The list fragment goes into rl_list as a child. commit is asynchronous, so the list
		// appears after this method returns.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.rl_list, flv);
		ft.commit();
		return convertView;
	}

	@Override
	public void GetLocation(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		boolean first = !located;
		located = true;
		// 第一次拿到位置时加载列表，之后的定位只更新坐标
		if (first && flv != null) {
			flv.setRefreshing();
		}
	}

	private class NearSellerListController extends FragmentPullToRefreshBaseController<ListView>
			implements AdapterView.OnItemClickListener {
		/** 百度LBS的页码从0开始 */
		private int mCurrentPage = 0;
		/**
		 * Stays null until the first page-0 reply; until then a pull-up also asks for page 0.
		 */
		private NearSellerListAdapter mAdapter = null;
		/** 百度返回的商家总数 */
		private int mTotal = 0;
		/**
		 * Blocks overlapping requests. Every early exit of getPage and both callbacks reset it.
		 */
		private boolean isRefreshing = false;
		private BaiduApiModel model = new BaiduApiModel();

		@Override
		public void bindFragmentPullToRefreshView(FragmentPullToRefreshBase<ListView> f) {
			super.bindFragmentPullToRefreshView(f);
			((FragmentPullToRefreshListView) f).setOnItemClickListener(this);
		}

		@Override
		public void onRefresh() {
			if (!isRefreshing) {
				isRefreshing = true;
				getPage(0);
			}
		}

		@Override
		public void onLoadNextPage() {
			if (isRefreshing) {
				return;
			}
			// Paging stops once the loaded rows reach mTotal. For example, total 23 with PAGE_SIZE
			// 10 allows pages 0, 1 and 2, then the check 23 >= 23 stops it.
			if (mAdapter != null && mAdapter.getData().size() >= mTotal) {
				flv.onRefreshComplete();
				Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
				return;
			}
			isRefreshing = true;
			// With no adapter yet, a pull-up loads page 0, as a refresh would.
			getPage(mAdapter == null ? 0 : mCurrentPage);
		}

		@Override
		public void onCancelRefresh() {
			// Cancelling only clears the flag; a reply still in flight is applied when it arrives.
			isRefreshing = false;
		}

		@Override
		public void onCancelLoadNextPage() {
			isRefreshing = false;
		}

		private void getPage(final int page) {
			if (!located) {
				// 还没有定位，等 GetLocation 回来再加载
				flv.onRefreshComplete();
				isRefreshing = false;
				Toast.makeText(getActivity(), "正在定位，请稍候", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!AndroidUtil.isNetworkAvailable(getActivity())) {
				flv.onRefreshComplete();
				isRefreshing = false;
				Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
				return;
			}
			// The coordinates are copied now so the adapter gets the position this query used,
			// even if a new fix arrives in the meantime.
			final double lon = longitude;
			final double lat = latitude;
			model.getShop("", lat, lon, RADIUS, page, PAGE_SIZE, new Callback<BaiduLBSData>() {

				@Override
				public void success(BaiduLBSData data, Response response) {
					// Completion and the flag reset come before the activity check, so a detached
					// fragment does not leave the flag stuck.
					flv.onRefreshComplete();
					isRefreshing = false;
					if (getActivity() == null) {
						return;
					}
					// A missing reply or a non-success status is shown as a failed operation and
					// leaves the list unchanged.
					if (data == null || data.status != BaiduProtocol.RET_SUCCESS) {
						Toast.makeText(getActivity(), R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
						return;
					}
					ArrayList<ShopLBSData> list = data.contents != null
							? data.contents : new ArrayList<ShopLBSData>();
					// mTotal follows the latest reply, so the stop check in onLoadNextPage uses
					// the server's current count.
					mTotal = data.total;
					if (page == 0) {
						// 每次刷新重建，表头的商家总数随之更新
						mAdapter = new NearSellerListAdapter(getActivity(),
								new ArrayList<ShopLBSData>(list), lon, lat, data.total);
						flv.setAdapter(mAdapter);
					} else if (list.size() > 0) {
						// Later pages are appended to the existing adapter.
						mAdapter.addNextPage(list);
					}
					// An empty page leaves mCurrentPage unchanged, so the next pull-up asks for
					// the same page again.
					if (list.size() <= 0) {
						Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
						return;
					}
					// For example, after page 0 loads, mCurrentPage becomes 1 and the next pull-up
					// asks for page 1.
					mCurrentPage = page + 1;
				}

				@Override
				public void failure(RetrofitError error) {
					flv.onRefreshComplete();
					isRefreshing = false;
					if (getActivity() != null) {
						Toast.makeText(getActivity(), R.string.toast_network, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps whose position falls outside the adapter's range are ignored.
			if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
				return;
			}
			Object obj = mAdapter.getItem(position);
			// Only ShopLBSData rows open the details screen; other item types are ignored.
			if (obj instanceof ShopLBSData) {
				ShopLBSData item = (ShopLBSData) obj;
				Intent it = new Intent(getActivity(), ActivitySellerInfo.class);
				it.putExtra(ActivitySellerInfo.TAG_ID, item.shop_id);
				// The distance is cast to int before getDistanceString formats it for the details
				// screen.
				it.putExtra("distance", BaiduApiModel.getDistanceString((int) item.distance));
				startActivity(it);
			}
		}
	}
}
