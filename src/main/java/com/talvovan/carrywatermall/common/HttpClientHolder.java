/*
 * Shares one asynchronous HTTP client, with a 15000 ms timeout, across the request code.
 */
package com.talvovan.carrywatermall.common;

import com.loopj.android.http.AsyncHttpClient;

public final class HttpClientHolder {
	public static AsyncHttpClient client;

	static {
		client = new AsyncHttpClient();
		client.setTimeout(15000);
	}
}
