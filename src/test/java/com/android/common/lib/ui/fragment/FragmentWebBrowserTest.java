/*
 * Attaches FragmentWebBrowser to a bare activity and checks, through Robolectric's WebView shadow,
 * that its URL, JavaScript switch and listeners reach the WebView and its clients.
 */
package com.android.common.lib.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.android.common.lib.R;
import com.android.shctp.jifenmao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentWebBrowserTest extends AppTestBase {

	@Test
	public void opensPage() {
		final String[] title = new String[1];
		FragmentWebBrowser f = new FragmentWebBrowser();
		f.setUrl("http://127.0.0.1/info/about");
		f.setJavaScriptEnabled(false);
		f.setOnReceiviedTitleListener((view, t) -> title[0] = t);
		f.setOverrideUrlLoadingListener((view, url) -> url.startsWith("tel:"));
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow builds the fragment's view at once, so the WebView can be found on the next
		// line.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();

		WebView wv = (WebView) a.findViewById(R.id.wv);
		ShadowWebView web = shadowOf(wv);
		assertEquals("http://127.0.0.1/info/about", web.getLastLoadedUrl());
		assertFalse(wv.getSettings().getJavaScriptEnabled());
		// The shadow does not load pages, so the title callback is fired by hand to reach the
		// listener.
		web.getWebChromeClient().onReceivedTitle(wv, "关于我们");
		assertEquals("关于我们", title[0]);
		// The client defers to the override listener, which returns true only for a tel: link.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(wv, "tel:10086"));
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(wv, "http://127.0.0.1/info/policy"));
		// Once the view is there a new address loads at once.
		f.setUrl("http://127.0.0.1/info/policy");
		assertEquals("http://127.0.0.1/info/policy", web.getLastLoadedUrl());
	}
}
