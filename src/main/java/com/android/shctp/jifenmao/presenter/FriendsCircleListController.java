/*
 * Drives a pull-to-refresh ListView of friend entries, requesting pages through
 * GetMemenberPresenter and receiving each result in getMemember. One isRefreshing flag keeps a
 * single load in flight; refresh restarts at page 1, load-next-page asks for mCurrentPage, and
 * each non-empty reply advances the page and adds to the item count. bindFragmentPullToRefreshView
 * must run before the first successful reply, since that reply sets the adapter on the bound view.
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
import com.android.shctp.jifenmao.adapter.CircleFriendsAdapter;
import com.android.shctp.jifenmao.model.data.CircleFriendsData;
import com.android.shctp.jifenmao.model.data.FriendData;
import com.android.shctp.jifenmao.model.data.UserFullInfo;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshAdapterViewBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBase;
import com.android.shctp.jifenmao.widget.FragmentPullToRefreshBaseController;

import java.util.List;

public class FriendsCircleListController extends
		FragmentPullToRefreshBaseController<ListView> implements
		GetMemenberPresenter.IVFriendsMemenber,AdapterView.OnItemClickListener{

	private FragmentPullToRefreshAdapterViewBase<ListView> mfPullToRefresh = null;
	private Context mContext = null;
	/**
	 * Count of items loaded since the last refresh; 0 means nothing has loaded yet.
	 */
	private int mTotal = 0;
	/**
	 * Next page to request, starting at 1 and raised after each non-empty page.
	 */
	private int mCurrentPage = 1;
	private CircleFriendsAdapter mAdapter = null;
	/**
	 * True while a request is outstanding; set by onRefresh and onLoadNextPage, cleared by
	 * getMemember, the cancel hooks and the offline path.
	 */
	private boolean isRefreshing = false;
	
	private onClickConstansListener friendClickListener;
	private GetMemenberPresenter presenter;
	
	private UserFullInfo user;
	
	public FriendsCircleListController(Context mContext,onClickConstansListener friendClickListener){
    	this.mContext = mContext;
    	this.friendClickListener = friendClickListener;
    	this.user = MyApplication.getInstance().getUserInfo();
    	this.presenter = new GetMemenberPresenter(this);
	}

	
	@Override
	public void bindFragmentPullToRefreshView(
			FragmentPullToRefreshBase<ListView> f) {
		super.bindFragmentPullToRefreshView(f);
		// Expects the adapter-view subclass; any other FragmentPullToRefreshBase fails this cast.
		mfPullToRefresh = (FragmentPullToRefreshAdapterViewBase<ListView>) f;
		this.mfPullToRefresh.setOnItemClickListener(this);
	}
	
	public void onRefreshComplete(CharSequence label) {
        if (mfPullToRefresh != null) {
            if (label != null) {
            	mfPullToRefresh.onRefreshComplete(label);
            } else {
            	mfPullToRefresh.onRefreshComplete();
            }
        }
    }
	
	protected void onFinishRefresh() {
		isRefreshing = false;
	}

	@Override
	public void onRefresh() {
		if(!isRefreshing){
			isRefreshing = true;
			mCurrentPage = 1;
			mTotal = 0;
			getPage(mCurrentPage);
		}
	}

	@Override
	public void onLoadNextPage() {
		if(!isRefreshing){
			isRefreshing = true;
			// Before any item has loaded, page 1 is fetched whatever mCurrentPage says.
			int page = (mTotal==0)?1:mCurrentPage;
			getPage(page);
		}
	}
	
	public int getTotal(){
		return mTotal;
	}
	
	/**
	 * Offline, no request is sent: the refresh indicator is closed and the flag cleared so a later
	 * pull can try again.
	 */
	private void getPage(int page) {
		if (!AndroidUtil.isNetworkAvailable(mContext)) {
        	onRefreshComplete(null);
			isRefreshing = false;
            onCancelLoadNextPage();
            onCancelRefresh();
		} else {
			presenter.getMemenber(mContext, page);
		}
	}

	@Override
	public void onCancelRefresh() {
		isRefreshing = false;
	}

	@Override
	public void onCancelLoadNextPage() {
		isRefreshing = false;
	}
	
	/**
	 * Does nothing until the first reply has created the adapter.
	 */
	public void refresh(List<FriendData> result){
		if(mAdapter != null)
			mAdapter.setDatas(result);
	}
	
	public void addNextPage(List<FriendData> result){
		if(mAdapter != null)
			mAdapter.addDatas(result);
	}

	@Override
	public void getMemember(int errorCode, String errorMessage,
			CircleFriendsData data) {
		onRefreshComplete(null);
		isRefreshing = false;
		switch(errorCode){
		
		case -99:
			Toast.makeText(mContext, R.string.toast_network, Toast.LENGTH_SHORT).show();
			break;
			
		case 0:
			if(data != null && data.list != null && data.list.size() > 0){
				// Three cases: an existing adapter past page 1 appends, a missing adapter is
				// created with the direct and indirect counts and attached, and an existing
				// adapter on page 1 (after a refresh) has its data replaced. Example: a refresh
				// gets 20 items, leaving page 2 and total 20; the next load asks for page 2, gets
				// 15, appends them and leaves page 3 and total 35.
				if(mAdapter != null && mCurrentPage != 1){
					mAdapter.addDatas(data.list);
				}else if(mAdapter == null){
					mAdapter = new CircleFriendsAdapter(data.list, mContext,CircleFriendsAdapter.TYPE_FRIEND,data.directCount,data.indirectCount);
					mfPullToRefresh.setAdapter(mAdapter);
				}else{
					mAdapter.setDatas(data.list);
				}
				mCurrentPage ++;
				mTotal += data.list.size();
			}else{
				// An empty or missing list leaves page and count unchanged and only shows a toast.
				Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		default:
			Toast.makeText(mContext, R.string.toast_option_fail, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up the adapter entry at the clicked position and hands it to the listener as
		// FriendData.
		Object obj = mAdapter.getItem(position);
		if(null != obj && friendClickListener != null){
			friendClickListener.onClick((FriendData) obj);
		}
		
	}
	
	public interface onClickConstansListener{
		public void onClick(FriendData data);
	}
	

}
