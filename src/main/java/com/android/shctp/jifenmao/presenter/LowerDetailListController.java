/*
 * Drives a pull-to-refresh ListView of lower-level recharge details. A refresh or load-more
 * gesture requests one page from OrderManagerPresenter for the given level, and the answer comes
 * back through getLowerDetail. There the first page creates a sorted adapter, later pages are
 * appended, and a refresh after the adapter exists replaces its data. isRefreshing keeps one
 * request in flight, mCurrentPage names the next page to fetch, and mTotal counts rows loaded so
 * far.
 */
package com.android.shctp.jifenmao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.common.lib.util.system.AndroidUtil;
import com.android.shctp.jifenmao.MyApplication;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.LowerDetailAdapter;
import com.android.shctp.jifenmao.iview.IGetLowerDetail;
import com.android.shctp.jifenmao.model.data.LowerRechargeDetailPoints;
import com.android.shctp.jifenmao.model.data.PageInfo;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.utils.LowerDeitalComparator;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 显示所有下级充值详情的控制器
 */
public class LowerDetailListController  extends FragmentPullToRefreshBaseController<ListView>implements AdapterView.OnItemClickListener, IGetLowerDetail{
	private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
	private Context mContext = null;
	private int mTotal = 0;
	/**
	 * Starts at 1, is reset by onRefresh and advances only after a non-empty page arrives.
	 */
	private int mCurrentPage = 1;
	private LowerDetailAdapter mAdapter = null;
	private boolean isRefreshing = false;
	private int level;
	private UserFullInfo user;
	OrderManagerPresenter presenter;
	
	public LowerDetailListController(Context mContext,int level) {
		super();
		this.mContext = mContext;
		this.level=level;
		user = MyApplication.getInstance().getUserInfo();
		presenter=new OrderManagerPresenter(this);
	}

	/**
	 * 绑定FragmentPullToRefreshBase
	 * @param f FragmentPullToRefreshBase
	 */
	public void bindFragmentPullToRefreshView(FragmentPullToRefreshBase<ListView> f) {
		super.bindFragmentPullToRefreshView(f);
		// The bound view must be a FragmentPullToRefreshAdapterViewBase or the cast throws.
		// Binding must also happen before the first non-empty response, which calls setAdapter on
		// it.
		mfPullToRefresh = (FragmentPullToRefreshAdapterViewBase<ListView>)f;
		mfPullToRefresh.setOnItemClickListener(this);
	}

	/**
	 * 停止onRefreshComplete
	 * @param s 标签文字
	 */
	public void onRefreshComplete(CharSequence s){
		if(mfPullToRefresh != null){
			if(s != null){
				mfPullToRefresh.onRefreshComplete(s);
			}else{
				mfPullToRefresh.onRefreshComplete();
			}
		}
	}
	
	protected void onFinishRefresh(){
		isRefreshing = false;
	}

	public void onRefresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			// Resetting to page 1 makes the response take the replace or create branch instead of
			// appending.
			mCurrentPage = 1;
			mTotal = 0;
			getPage(mCurrentPage);
		}
	}

	public void onLoadNextPage() {
		if (!isRefreshing) {
			isRefreshing = true;
			// With nothing loaded (mTotal 0), page 1 is fetched. Example: after two pages of 10
			// rows, mCurrentPage is 3 and mTotal 20, so page 3 is requested.
			getPage((mTotal == 0 ? 1 : mCurrentPage));
		}
	}

	public int getTotal() {
		return mTotal;
	}

	private void getPage(int page) {
		// Offline, the indicator is stopped and the guard released immediately, since no response
		// will arrive.
		if (!AndroidUtil.isNetworkAvailable(mContext)) {
			onRefreshComplete(null);
			isRefreshing = false;
			onCancelLoadNextPage();
			onCancelRefresh();
		} else {
			presenter.getLowerRechargeDetail(mContext, level, page);
		}
	}

	public void onCancelRefresh() {
		isRefreshing = false;
	}

	public void onCancelLoadNextPage() {
		isRefreshing = false;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	public void refresh(List<LowerRechargeDetailPoints> data){
		if (null != mAdapter) {
			mAdapter.refresh(data);
		}
	}
	
	public void addNextPage(List<LowerRechargeDetailPoints> data){
		if(null != mAdapter){
			mAdapter.addNextPage(data);
		}
	}

	@Override
	public void getLowerDetail(int errorCode, String errorMessage, List<LowerRechargeDetailPoints> data,PageInfo pageinfo) {
		// Every response, whatever its code, stops the indicator and releases the guard.
		onRefreshComplete(null);
		isRefreshing = false;
		switch (errorCode) {
		case -99:
			Toast.makeText(mContext, R.string.toast_network, Toast.LENGTH_SHORT).show();
			break;
		case 0:
			// An empty page changes no counters, so the next load-more asks for the same page
			// again.
			if(null == data || data.size() <= 0){
				Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
			}else{
				// mCurrentPage still holds the page just requested: later pages append, and page 1
				// either creates the adapter or replaces its data.
				if(null != mAdapter && (mCurrentPage != 1)){
					mAdapter.addNextPage(data);
				}else if(mAdapter == null){
					// Only the batch that creates the adapter is sorted with
					// LowerDeitalComparator; appended and refreshed lists are passed on unsorted.
					// pageinfo supplies total and sum, so it must be non-null here.
					Comparator<LowerRechargeDetailPoints> comp=new LowerDeitalComparator();
					Collections.sort(data,comp);
					mAdapter = new LowerDetailAdapter(mContext,data,pageinfo.total,pageinfo.sum);
					mfPullToRefresh.setAdapter(mAdapter);
				}else {
					mAdapter.refresh(data);
				}
				// Example: 15 rows on page 1 leave mCurrentPage at 2 and mTotal at 15.
				mCurrentPage++;
				mTotal = mTotal + data.size();
			}
			break;
		default:
			Toast.makeText(mContext, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
			break;
		}
		
	}
	
}
