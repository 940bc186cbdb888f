/*
 * A pull-to-refresh list fragment that builds a PullToRefreshListView in code and applies divider
 * and cache-colour settings to its inner ListView. Settings given before the view exists are
 * stored and used in selfGetPullToRefreshView. setDivider and setCacheColorHint also apply at once
 * when the view is already built.
 */
package com.android.shctp.jifenmao.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FragmentPullToRefreshListView extends
	FragmentPullToRefreshAdapterViewBase<ListView> {
	
	private Drawable divider = null;
	private int height = 0;
	private int cacheColor = Color.WHITE;
	/**
	 * Set only in selfGetPullToRefreshView. When the base inflates a layout instead, it stays null
	 * and the setters only store their values.
	 */
	private PullToRefreshBase<ListView> ptrv = null;
	private boolean bShowDividerLine = true;
	
	@Override
	protected PullToRefreshBase<ListView> selfGetPullToRefreshView() {
		ptrv = new PullToRefreshListView(getActivity());
		
		// A hidden divider is given height 0. Otherwise the stored drawable and height apply,
		// which are null and 0 until setDivider is called.
		if(!bShowDividerLine){
			ptrv.getRefreshableView().setDividerHeight(0);
		}
		else{
			ptrv.getRefreshableView().setDivider(divider);
			ptrv.getRefreshableView().setDividerHeight(height);
		}
		
		// cacheColor is used as a colour resource id. The default Color.WHITE means no hint was
		// set, and the list keeps its own.
		if( Color.WHITE != cacheColor )
			ptrv.getRefreshableView().setCacheColorHint( getResources().getColor( cacheColor ) );
		
		return ptrv;
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	
	public void setCacheColorHint( int color ) {
		cacheColor = color;
		
		if( ptrv != null )
			ptrv.getRefreshableView().setCacheColorHint( getResources().getColor( cacheColor ) );
	}
	
	/**
	 * Only stored; it takes effect the next time the view is built.
	 */
	public void setDividerLineVisible(boolean show) {
		bShowDividerLine = show;
	}
	
	public void setDivider( Drawable d, int height ) {
		divider = d;
		this.height = height;
		
		if( ptrv != null ) {
			ptrv.getRefreshableView().setDivider( d );
			ptrv.getRefreshableView().setDividerHeight( height );
		}
	}
}
