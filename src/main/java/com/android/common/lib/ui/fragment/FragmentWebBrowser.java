/*
 * Fragment that wraps a WebBrowserHelper created in its constructor. The view comes from the
 * helper after it receives the activity as its context. Every public method forwards to that same
 * helper instance.
 */
package com.android.common.lib.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.lib.ui.fragment.controller.WebBrowserHelper;

public class FragmentWebBrowser extends BaseFragment {
	private WebBrowserHelper mHelper = null;
	
	public FragmentWebBrowser() {
		mHelper = new WebBrowserHelper();
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The context is set before the view is built. This is repeated on each createView,
		// because the cached view is cleared in onDestroyView.
		mHelper.setContext(getActivity());
		return mHelper.createView(savedInstanceState);
	}

	/**
	 * 设置默认显示页面url地址
	 */
	public void setUrl(String url) {
		mHelper.setUrl(url);
	}
	
	public void refresh() {
		mHelper.refresh();
	}
	
	public void setLayoutProxy(WebBrowserHelper.LayoutProxy proxy) {
		mHelper.setLayoutProxy(proxy);
	}
	
	/**
	 * 设置是否可以JS
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setJavaScriptEnabled(boolean enable) {
		mHelper.setJavaScriptEnabled(enable);
	}
	
	public void setJavaScriptInterface(Object jsInterface, String name) {
		mHelper.setJavaScriptInterface(jsInterface, name);
	}
	
	public void setOverrideUrlLoadingListener(WebBrowserHelper.OverrideUrlLoadingListener l) {
		mHelper.setOverrideUrlLoadingListener(l);
	}
	
	public void setOnProgressChangedListener(WebBrowserHelper.OnProgressChangedListener l) {
		mHelper.setOnProgressChangedListener(l);
	}
	
	public void setOnReceiviedTitleListener(WebBrowserHelper.OnReceiviedTitleListener l) {
		mHelper.setOnReceiviedTitleListener(l);
	}
}
