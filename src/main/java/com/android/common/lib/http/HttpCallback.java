/*
 * Reports a request's result or failure, tagged with the caller's sequence id so replies can be
 * matched to requests.
 */
package com.android.common.lib.http;

public interface HttpCallback<T> {
	void onSuccess(int sequenceId, T object);
	void onError(int sequenceId, int code, String error);
}
