/*
 * Adds list behaviour to the pull-to-refresh fragment. The adapter and the item click listeners
 * may be set before the view exists; they are held in fields until the base's onCreateView calls
 * onInitPullToRefreshView. That hook makes this object the click and long-click receiver and
 * routes last-item-visible events to the base's onLastItemVisible. Click positions are shifted by
 * the list's header count before they reach the caller.
 */
package com.android.shctp.jifenmao.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class FragmentPullToRefreshAdapterViewBase<T extends AbsListView> extends FragmentPullToRefreshBase<T>
implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private PullToRefreshAdapterViewBase<T> lv = null;	
	private AdapterView.OnItemClickListener mlItemClick = null;
	private AdapterView.OnItemLongClickListener mlItemLongClick = null;
	private ListAdapter mAdapter = null;
	
	public void setOnItemClickListener( AdapterView.OnItemClickListener l ) {
		mlItemClick = l;
	}
	

	public void setOnItemLongClickListener( AdapterView.OnItemLongClickListener l ) {
		mlItemLongClick = l;
	}

	
	/**
	 * Applies at once when the view exists; otherwise onInitPullToRefreshView applies it later.
	 */
	public void setAdapter( ListAdapter adapter ) {
		mAdapter = adapter;
		
		if( lv != null )
			lv.setAdapter(mAdapter);
	}
	
	/**
	 * Returns null until the view has been created.
	 */
	public T getRefreshableView() {
		return lv != null ? lv.getRefreshableView() : null;
	}
	
	@Override
	protected void onInitPullToRefreshView(PullToRefreshBase<T> ptrv) {
		// Runs on each onCreateView, so a rebuilt view receives the stored adapter and listeners
		// again.
		lv = (PullToRefreshAdapterViewBase<T>)ptrv;
		lv.setOnLastItemVisibleListener( new com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				FragmentPullToRefreshAdapterViewBase.super.onLastItemVisible();
			}
		} );
		lv.setOnItemClickListener( this );
		// Long clicks are registered on the inner list rather than on the wrapper.
		lv.getRefreshableView().setOnItemLongClickListener( this );
		lv.setAdapter(mAdapter);
	}
	

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Headers added to the list count as positions. With one header, the first data row
        // arrives as 1 and is forwarded as 0. parent is cast to ListView to read the header count.
        int headerCount = ((ListView)parent).getHeaderViewsCount();
        
		if( mlItemClick != null )
			mlItemClick.onItemClick( parent, view, position - headerCount, id );
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		int headerCount = ((ListView)parent).getHeaderViewsCount();
        
		// Returns false when no listener is set, leaving the long press unhandled.
		return ( mlItemLongClick != null ) ?
				mlItemLongClick.onItemLongClick(parent, view, position - headerCount, id) :
				false;
	}
}
