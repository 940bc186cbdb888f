/*
 * Shows a web page inside the app under a guide bar. Callers build the launch Intent with
 * generalIntent, and onCreate reads the same six extras back. onCreate then binds the views,
 * registers on the event bus and calls init, which sets up the bar, followed by initWebView, which
 * enables JavaScript and loads the URL. An optional right-bar button opens a second page by
 * launching this same activity with secondUrl and secondTitle. A shop-password-change or logout
 * event closes the screen.
 */
package com.android.shctp.jifenmao.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.activity.BaseActivity;
import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.MyEvent;
import com.android.shctp.jifenmao.utils.EventUtils;

import de.greenrobot.event.EventBus;

public class ActivityWebView extends BaseActivity {
	@InjectView(R.id.progress)
	ProgressBar progress;
	@InjectView(R.id.webview)
	WebView webview;
	@InjectView(R.id.guide_bar)
	GuideBar bar;
	private String url;
	private String title;
	private String rightText;
	private String secondTitle;
	private String second_url;
	private String type;
	/**
	 * These keys are shared by generalIntent and onCreate; changing one without the other makes
	 * the extra read back as null.
	 */
	private static final String KEY_URL = "url";
	private static final String KEY_TITLE = "title";
	private static final String KEY_RIGHT_TEXT = "rightText";
	private static final String KEY_SECOND_URL = "secondUrl";
	private static final String KEY_SECOND_TITLE = "secondTitle";
	private static final String KEY_TYPE = "type";

	/**
	 * Any argument may be null; init treats a null or empty title, right text or second URL as
	 * absent.
	 */
	public static Intent generalIntent(Context context, String url,
			String title, String rightText, String secondUrl,
			String secondTitle, String type) {
		Intent it = new Intent(context, ActivityWebView.class);
		it.putExtra(KEY_URL, url);
		it.putExtra(KEY_TITLE, title);
		it.putExtra(KEY_RIGHT_TEXT, rightText);
		it.putExtra(KEY_SECOND_URL, secondUrl);
		it.putExtra(KEY_SECOND_TITLE, secondTitle);
		it.putExtra(KEY_TYPE, type);
		return it;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		url = getIntent().getStringExtra(KEY_URL);
		title = getIntent().getStringExtra(KEY_TITLE);
		rightText = getIntent().getStringExtra(KEY_RIGHT_TEXT);
		second_url = getIntent().getStringExtra(KEY_SECOND_URL);
		secondTitle = getIntent().getStringExtra(KEY_SECOND_TITLE);
		type = getIntent().getStringExtra(KEY_TYPE);
		// The extras are read before the views are bound, and both steps must finish before init,
		// which uses the fields and the bar.
		setContentView(R.layout.activity_web_view);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		init();
		initWebView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	public void onEventMainThread(MyEvent event){
			if ((event != null) && (event.getId() == EventUtils.shopPasswdChangeEId)) {
				finish();

			}else if ((event != null) && (event.getId() == EventUtils.logoutEid)) {
				finish();
			}
	}
	public void init() {
		progress.setVisibility(View.GONE);
		bar.setCenterText(TextUtils.isEmpty(title) ? "" : title);
		// Without right text the right button is hidden, whatever second_url holds.
		if (TextUtils.isEmpty(rightText)) {
			bar.setRightViewVisible(false);
		} else {
			bar.setRightText(rightText);
			bar.setRightViewVisible(true);

			// If rightText is set but second_url is empty, the button is visible but no click
			// listener is set here.
			if (!TextUtils.isEmpty(second_url)) {
				bar.setOnRightViewClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The second page gets no right text or further URL, so its own right
						// button is hidden.
						Intent it = ActivityWebView.generalIntent(ActivityWebView.this,second_url, secondTitle, null, null, null, null);
						startActivity(it);
					}
				});
			}

		}
		bar.setOnLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void initWebView() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);// 允许JS执行
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		// Setting a WebViewClient that defers to super keeps link navigation inside this WebView
		// instead of handing it to another app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		if(!TextUtils.isEmpty(url)){
			webview.loadUrl(url);
		}else{
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(ActivityWebView.this, "没有加载url", 0).show();
		}
	}

}
