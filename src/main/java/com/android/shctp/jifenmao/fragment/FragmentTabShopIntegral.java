/*
 * Shows a list of RecommendShopPoints through TabShopIntegralAdapter. setData only stores the
 * list, so it has to be called before the view is created. init passes mData to a new adapter once
 * in createView, and later setData calls never reach that adapter.
 */
package com.android.shctp.jifenmao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.fragment.BaseFragment;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.adapter.TabShopIntegralAdapter;
import com.android.shctp.jifenmao.model.data.RecommendShopPoints;

import java.util.List;

public class FragmentTabShopIntegral extends BaseFragment {

	private List<RecommendShopPoints> mData;

	@InjectView(R.id.list)
	ListView list;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_tab_myintegral, null);
		ButterKnife.inject(this, convertView);
		init();
		return convertView;
	}

	public void init() {
		// mData is null if setData was never called, and the adapter receives it as it is.
		TabShopIntegralAdapter mAdapter = new TabShopIntegralAdapter(getActivity(), mData);
		list.setAdapter(mAdapter);
	}

	public void setData(List<RecommendShopPoints> data) {
		mData = data;
	}

}
