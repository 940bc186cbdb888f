/*
 * Holds a lazily created shared instance and a lazily built Retrofit RestAdapter that points at
 * the geosearch host. The jifenmao.baidu_server system property can replace that host. The adapter
 * sends requests through OkHttp and logs full request and response traffic to logcat under the
 * REST tag.
 */
package com.android.shctp.jifenmao.model;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class BaiduProtocol {

	/**
	 * The system property is read when the instance is created. When it is not set, the default
	 * host is used.
	 */
	public final String SERVER = System.getProperty("jifenmao.baidu_server", "api.map.baidu.com");
	public final String BASE_URL = "http://" + SERVER;
	public static final long RET_SUCCESS = 0;

	public static BaiduProtocol instance;

	private RestAdapter mDefaultAdapter = null;

	public static BaiduProtocol getDefault() {
		if (instance == null) {
			synchronized (BaiduProtocol.class) {
				if (instance == null) {
					instance = new BaiduProtocol();
				}
			}
		}

		return instance;
	}

	public RestAdapter getRestAdapter() {
		// Built on first use and then shared by every later caller, so all geosearch services use
		// the same endpoint, client and logging.
		if (mDefaultAdapter == null) {
			synchronized (BaiduProtocol.class) {
				if (mDefaultAdapter == null) {

					mDefaultAdapter = new RestAdapter.Builder()
							.setEndpoint(BASE_URL)
							.setClient(new OkClient(new OkHttpClient()))
							.setLogLevel(RestAdapter.LogLevel.FULL).setLog(new RestAdapter.Log() {

								@Override
								public void log(String s) {
									Log.i("REST", s);
								}
							}).build();
				}
			}
		}

		return mDefaultAdapter;
	}
}
