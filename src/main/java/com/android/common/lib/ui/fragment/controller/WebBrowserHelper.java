package com.android.common.lib.ui.fragment.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.common.lib.R;

/**
 * WebView 包装类
 */
public class WebBrowserHelper {
	
	/***	Context	***/
	private Context mContext = null ;
	
	/***	布局	***/
	private LayoutProxy mLayout = null ;
	
	/***	WebView	***/
	private WebView  wv = null ;
	
	/***	要加载的地址	***/
	private String url = "" ;
	
	/***	是否打开 js 权限	***/
	private boolean bJavaScript = true ;
	
	/***	设置js交互接口	***/
	private Object jsInterface = null ;
	
	/***	js交互对象的名称	***/
	private String jsInterfaceName = null  ;
	
	/***	Url 重定向加载监听	***/
	private OverrideUrlLoadingListener lOverrideUrl = null  ;
	
	/***	进度条更新变化监听	***/
	private OnProgressChangedListener lProgressChanged = null ;
	
	/***	接收 WebPage 标题监听	***/
	private OnReceiviedTitleListener lReceiviedTitle = null ;
	
	
	/**
	 * 创建视图对象
	 * @param savedInstanceState 
	 * @return
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public View  createView(Bundle savedInstanceState){
		// The built-in layout is used only when no LayoutProxy was set, so setLayoutProxy must be
		// called before createView to take effect.
		if (mLayout == null) {
			mLayout = new LayoutProxy() {
				@Override
				public int getWebView() {
					return R.id.wv;
				}
				@Override
				public int getLayout() {
					return R.layout.fragment_web;
				}
			};
		}
		// setContext must be called before this method, because the layout is inflated with the
		// stored context.
		View contentView = View.inflate(mContext, mLayout.getLayout(), null);
		this.wv = (WebView) contentView.findViewById(mLayout.getWebView()) ;
		this.wv.loadUrl(url) ;
		this.wv.getSettings().setJavaScriptEnabled(bJavaScript) ;
		this.wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// When the listener returns true, the WebView does not load that URL itself. When
				// no listener is set, the default WebViewClient behaviour applies.
				return lOverrideUrl != null ? lOverrideUrl.shouldOverrideUrlLoading(view, url)
						                    : super.shouldOverrideUrlLoading(view, url)          ;
			}
		});
		this.wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The listeners are read when each callback fires, so they can be set or replaced
				// after createView.
				if (lProgressChanged != null) {
					lProgressChanged.onProgressChanged(view, newProgress) ;
				}
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (lReceiviedTitle != null) {
					lReceiviedTitle.onReceivedTitle(view, title) ;
				}
			}
			
		}) ;
		
		// The stored interface is added to every WebView that this method creates.
		// setJavaScriptInterface only stores the interface until a view exists.
		this.wv.addJavascriptInterface(jsInterface, jsInterfaceName) ;
		
		return contentView ;
	}
	
	/**
	 * 刷新
	 */
	public void  refresh(){
		// Before createView there is no WebView, so this does nothing.
		if (wv != null) {
			wv.reload() ;
		}
	}
	
	/**
	 * 设置 Context
	 * @param context
	 */
	public void setContext(Context context){
		this.mContext = context ;
	}
	
	/**
	 * 设置要加载的 URL
	 * @param url
	 */
	public void setUrl(String url){
		// Before createView the URL is only stored; createView loads it. Afterwards the URL is
		// loaded at once.
		this.url = url ;
		if (wv != null) 
			wv.loadUrl(this.url);
	}
	
	/**
	 * 设置自定义布局
	 * @param proxy
	 */
	public void setLayoutProxy(LayoutProxy proxy){
		this.mLayout = proxy ;
	}
	
	/**
	 * 设置 WebPage 是否支持 js
	 * @param enable
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setJavaScriptEnabled(boolean enable){
		this.bJavaScript = enable ;
		// Before createView the flag is only stored and is applied when the view is built.
		if (wv != null) 
			wv.getSettings().setJavaScriptEnabled(bJavaScript) ;
	}
	
	/**
	 * 设置 WebView 和 JavaScript 的交互接口
	 * @param jsInterface
	 * @param name
	 */
	public void setJavaScriptInterface(Object jsInterface, String name) {
		this.jsInterface = jsInterface ;
		this.jsInterfaceName = name ;
		if (wv != null) {
			this.wv.addJavascriptInterface(jsInterface, jsInterfaceName) ;
		}
	}
	
	/**
	 * 设置 URL 重定向的监听方法
	 * @param l
	 */
	public void setOverrideUrlLoadingListener(OverrideUrlLoadingListener l){
		this.lOverrideUrl = l ;
	}
	
	/**
	 * 设置页面加载进度更新监听方法
	 * @param l
	 */
	public void setOnProgressChangedListener(OnProgressChangedListener l){
		this.lProgressChanged = l ;
	}
	
	/**
	 * 设置获取 WebPage 标题成功监听方法
	 * @param l
	 */
	public void setOnReceiviedTitleListener(OnReceiviedTitleListener l){
		this.lReceiviedTitle = l ;
	}
	
	
	
	// ---------------------------------------------------------------------------------------- //
	
	/**
	 * 实现 Layout 自定义操作
	 */
	public interface LayoutProxy {
		/**
		 * 获取自定义布局
		 * @return
		 */
		int  getLayout() ;
		/**
		 * 获取页面上的 webview 组件
		 * @return
		 */
		int  getWebView() ;	
	}
	
	/**
	 * 实现 URL 重定向加载监听
	 */
	public interface OverrideUrlLoadingListener {
		/**
		 * 重定向自动加载警告
		 * @param view
		 * @param url
		 * @return
		 */
		boolean  shouldOverrideUrlLoading(WebView view, String url) ;
	}
	
	/**
	 * 实现页面加载进度更新监听
	 */
	public interface OnProgressChangedListener {
		/**
		 * 进度更新变化的监听
		 * @param view
		 * @param newProgress
		 */
		void  onProgressChanged(WebView view, int newProgress) ;
	}
	
	/**
	 * 实现获取页面 Title 成功监听
	 */
	public interface OnReceiviedTitleListener {
		/**
		 * 获得 Web 标题的回调方法
		 * @param view
		 * @param title
		 */
		void  onReceivedTitle(WebView view, String title) ;
	}
	
	
}
