/*
 * Turns pull-to-refresh events into four operations that a subclass implements: start or cancel a
 * refresh, and load or cancel the next page. bindFragmentPullToRefreshView clears the listeners on
 * the previously bound fragment and registers this object on the new one. A pull down leads to
 * onRefresh. A pull up or the last item becoming visible both lead to onLoadNextPage.
 */
package com.android.shctp.jifenmao.widget;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public abstract class FragmentPullToRefreshBaseController<T extends View> implements
	OnRefreshListener2<T>, OnLastItemVisibleListener {
	
	private FragmentPullToRefreshBase<T> mfPullToRefresh = null;
	
	public void bindFragmentPullToRefreshView( FragmentPullToRefreshBase<T> f ) {
		unbindFragmentPullToRefreshView( mfPullToRefresh );
		
		mfPullToRefresh = f;
		
		if( mfPullToRefresh != null ) {
			mfPullToRefresh.setOnRefreshListener(this);
			mfPullToRefresh.setOnLastItemVisibleListener(this);			
		}
	}
	
	/**
	 * Clears the listeners on the fragment currently held in mfPullToRefresh; the reference itself
	 * stays set.
	 */
	public void unbindFragmentPullToRefreshView( FragmentPullToRefreshBase<T> f ) {
		if( mfPullToRefresh != null ) {
			mfPullToRefresh.setOnRefreshListener( null );
			mfPullToRefresh.setOnLastItemVisibleListener(null);		
		}
	}
	
	public void cancelLoadNextPage() {
		onCancelLoadNextPage();
	}
	
	/**
	 * Needs a bound fragment. Ends the fragment's refresh indicator before the subclass cancels
	 * its work.
	 */
	public void cancelRefresh() {
		mfPullToRefresh.onRefreshComplete();
		onCancelRefresh();
	}
	
	public abstract void onRefresh();
	public abstract void onCancelRefresh();
	public abstract void onLoadNextPage();
	public abstract void onCancelLoadNextPage();
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<T> refreshView) {
		onRefresh();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<T> refreshView) {
		onLoadNextPage();
	}

	@Override
	public void onLastItemVisible() {
		onLoadNextPage();
	}
}
