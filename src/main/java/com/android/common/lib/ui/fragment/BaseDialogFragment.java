/*
 * Base DialogFragment for subclasses that supply their view through createView. When
 * getTrackPageTag returns a non-empty tag, it reports page start and end to MobclickAgent around
 * resume and pause. It also forwards activity results to child fragments. Unlike BaseFragment, it
 * calls createView on every onCreateView and keeps the result only so onDestroyView can detach it.
 */
package com.android.common.lib.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

public abstract class BaseDialogFragment extends DialogFragment {

	private View contentView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = createView(inflater, container, savedInstanceState);
    	// If createView returns null, the default DialogFragment view is used instead.
    	return (contentView != null) ? contentView : super.onCreateView(inflater, container, savedInstanceState);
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
	 * The default null turns tracking off. Subclasses return a page name to turn it on.
	 */
	protected String getTrackPageTag() {
		return null;
	}
	
	/**
	 * 有FragmentTransaction的话，会回调到此方法，要释放一下createView创建的View
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Detaches the most recently created view from its parent. The field itself is not cleared
		// here.
		if (null != contentView) {
			ViewParent parent = contentView.getParent();
			if (null != parent) {
				ViewGroup vParent = (ViewGroup) parent;
				vParent.removeView(contentView);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 子Fragment的onActivityResult
		FragmentManager fm = getChildFragmentManager();
		// Child fragments receive the result first, and this fragment's own handling runs after
		// them through super. The size check skips the loop when the list is empty.
		List<Fragment> fs = fm.getFragments();
		if (ListUtil.getSize(fs) > 0) {
			for (Fragment f : fs) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		// 本级的onActivityResult
		super.onActivityResult(requestCode, resultCode, data);
	}
}
