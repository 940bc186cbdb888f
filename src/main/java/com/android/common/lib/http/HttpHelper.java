/*
 * Sends GET and POST requests through AQuery to one shared url, has GsonTransformer turn each
 * response into an instance of the caller's class, and hands the outcome to an HttpCallback.
 * setUrl must be called before get or post, because both read the url field when the request is
 * issued. Changing the url afterwards affects only later requests.
 */
package com.android.common.lib.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Map;

public class HttpHelper {
	/**
	 * Shared by every request from this helper and read at call time, not captured per request.
	 */
	private String url;
    private AQuery aq;
    
    public HttpHelper(Context context) {
    	aq = new AQuery(context);
    }
    
    public HttpHelper(Activity act) {
    	aq = new AQuery(act);
    }
    
    public void setUrl(String url) {
    	this.url = url;
    }
    
    public <T> void post(final int sequenceId, Map<String, Object> params, Class<T> type, final HttpCallback<T> l) {
    	Log.d("HttpHelper", "URL : " + url);
    	post(sequenceId, aq, params, type, l);
    }
    
    private <T> void post(final int sequenceId, AQuery aq, Map<String, Object> params, Class<T> type, final HttpCallback<T> l) {
    	// Installs the Gson transformer so the response body is converted to type rather than
    	// returned as raw data.
    	AQuery target = aq.transformer(GsonTransformer.getInstance());
    	target.ajax(url, params, type, new AjaxCallback<T>() {
    		@Override  
            public void callback(String url, T object, AjaxStatus status) {
            	if (l != null) {
            	// A null object counts as failure, so a response that converts to null is reported
            	// through onError with AQuery's status code and message. With no listener the
            	// result is dropped.
            	if (object != null) {
            			l.onSuccess(sequenceId, object);
            		} else {
            			// The same sequenceId given by the caller is passed back, so one callback
            			// can serve several requests.
            			l.onError(sequenceId, status.getCode(), status.getError());
            		}
            	}
            }
    	});
    }
    
    public <T> void get(final int sequenceId, Class<T> type, final HttpCallback<T> l) {
    	Log.d("HttpHelper", "URL : " + url);
    	get(sequenceId, aq, type, l);
    }
    
    /**
     * Same flow as post, without request parameters.
     */
    private <T> void get(final int sequenceId, AQuery aq, Class<T> type, final HttpCallback<T> l) {
    	AQuery target = aq.transformer(GsonTransformer.getInstance());
    	target.ajax(url, type, new AjaxCallback<T>() {
    		@Override  
            public void callback(String url, T object, AjaxStatus status) {
            	if (l != null) {
            	if (object != null) {
            			l.onSuccess(sequenceId, object);
            		} else {
            			l.onError(sequenceId, status.getCode(), status.getError());
            		}
            	}
            }
    	});
    }
    
}
