/*
 * Base Fragment that caches the view built by createView across onCreateView calls until
 * onDestroyView clears it. When getTrackPageTag returns a non-empty tag, it reports page start and
 * end to MobclickAgent on resume and pause. It forwards activity results to every child fragment
 * before handling them itself.
 */
package com.android.common.lib.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.common.lib.util.collection.ListUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseFragment extends Fragment {
	
	private View contentView = null;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The view is built only once. Later calls return the same cached instance until
    	// onDestroyView clears it.
    	if (null == contentView) {
    		contentView = createView(inflater, container, savedInstanceState);
    		if (null == contentView) {
    			// If createView returns null, the default Fragment view is used and cached in the
    			// same way.
    			contentView = super.onCreateView(inflater, container, savedInstanceState);
    		}
    	}
    	
    	return contentView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    
    @Override
	public void onResume() {
		super.onResume();
		String tag = getTrackPageTag();
		if (!TextUtils.isEmpty(tag)) {
			MobclickAgent.onPageStart(tag);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		String tag = getTrackPageTag();
		if (!TextUtils.isEmpty(tag)) {
			MobclickAgent.onPageEnd(tag);
		}
	}
	
	/**
	 * The default null turns tracking off. Subclasses return a page name to enable onPageStart and
	 * onPageEnd.
	 */
	protected String getTrackPageTag() {
		return null;
	}
    
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (null != contentView) {
			ViewParent parent = contentView.getParent();
			if (null != parent) {
				ViewGroup vParent = (ViewGroup) parent;
				vParent.removeView(contentView);
			}
			// The view is removed from its parent first, then the field is cleared, so the next
			// onCreateView builds a fresh view through createView.
			contentView = null;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 子Fragment的onActivityResult
		FragmentManager fm = getChildFragmentManager();
		// Child fragments get the result before this fragment's own super call runs.
		List<Fragment> fs = fm.getFragments();
		if (ListUtil.getSize(fs) > 0) {
			for (Fragment f : fs) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
