// Adapter: a text response handler (onStart, onSuccess(String), onFailure(Throwable, String), onFinish) on android-async-http's TextHttpResponseHandler, UTF-8.
package com.net.http.client;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ResponseHandler extends TextHttpResponseHandler {
	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		onFailure(error, content);
	}
}
