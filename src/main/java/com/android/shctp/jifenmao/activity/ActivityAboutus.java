/*
 * Shows one web page in a WebView, choosing both the page and the bar title from whichever of six
 * intent URL extras is first non-empty, in a fixed priority order. onCreate binds the views,
 * subscribes to the default EventBus and configures the WebView, and onDestroy unsubscribes. A
 * logout event delivered on the main thread closes the screen, as does a click on the bar's left
 * view through Finish.
 */
package com.android.shctp.jifenmao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivityAboutus extends BaseActivity{
	@InjectView(R.id.webview) WebView webview;
	@InjectView(R.id.guide_bar) GuideBar bar;
	/**
	 * Registered with the WebView under the name "android" so page scripts can call its method.
	 */
	private final JavaScriptInterface javaScriptInterface=new JavaScriptInterface();
	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		String abouturl=getIntent().getStringExtra("abouturl");
		String protolurl=getIntent().getStringExtra("protolurl");
		String introurl=getIntent().getStringExtra("introurl");
		String aboutinsureurl=getIntent().getStringExtra("aboutinsureurl");
		String latestnewsurl=getIntent().getStringExtra("latestnewsurl");
		String policyurl=getIntent().getStringExtra("policyurl");
		bar.setLeftViewVisible(true);
		bar.setRightViewVisible(false);
		// Priority is about, protocol, intro, about-insure, policy, then latest news; for example,
		// if both protolurl and policyurl are set, the title is user_protol and the protocol page
		// loads.
		if(!TextUtils.isEmpty(abouturl)){
			bar.setCenterText(R.string.about_us);
		}else if(!TextUtils.isEmpty(protolurl)){
			bar.setCenterText(R.string.user_protol);
		}else if(!TextUtils.isEmpty(introurl)){
			bar.setCenterText(R.string.instructions);
		}else if(!TextUtils.isEmpty(aboutinsureurl)){
			bar.setCenterText(R.string.about_oldinsure);
		}else if(!TextUtils.isEmpty(policyurl)){
			bar.setCenterText(R.string.mine_policy_publish);
		}else if(!TextUtils.isEmpty(latestnewsurl)){
			bar.setCenterText(R.string.mine_all_news);
		}else{
			// With no URL extra the title is blank and the chain below loads nothing.
			bar.setCenterText("");
		}
		webview.getSettings().setJavaScriptEnabled(true);
		webview.addJavascriptInterface(javaScriptInterface, "android");
		// Loading the URL in the same view and returning true keeps link navigation inside this
		// WebView rather than handing it elsewhere.
		webview.setWebViewClient(new WebViewClient(){  				
			@Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  			
                view.loadUrl(url);  
                return true;  
            }  
  
        });  
		// This chain must keep the same order as the title chain above so that the loaded page
		// matches the title shown.
		if(!TextUtils.isEmpty(abouturl)){
			webview.loadUrl(abouturl);
		}else if(!TextUtils.isEmpty(protolurl)){
			webview.loadUrl(protolurl);
		}else if(!TextUtils.isEmpty(introurl)){
			webview.loadUrl(introurl);
		} 
		else if(!TextUtils.isEmpty(aboutinsureurl)){
			webview.loadUrl(aboutinsureurl);
		}else if(!TextUtils.isEmpty(policyurl)){
			webview.loadUrl(policyurl);
		}else if(!TextUtils.isEmpty(latestnewsurl)){
			webview.loadUrl(latestnewsurl);
		}
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@OnClick(R.id.view_left)
	public void Finish(){
		finish();
	}
	/**
	 * Delivered by EventBus on the main thread; null events and any id other than logoutEid are
	 * ignored.
	 */
	public void onEventMainThread(MyEvent event) {
		if (event != null && event.getId() == EventUtils.logoutEid) {
			finish();
		}
	}
	private final class JavaScriptInterface 
	{ 
	        @JavascriptInterface 
	        public void JsCallAndroid(String account,String password) 
	        { 
	             
	        }  
	}  
}
