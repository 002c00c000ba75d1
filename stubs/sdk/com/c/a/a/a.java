// Adapter: the client of the obfuscated HTTP library, handing on to android-async-http's AsyncHttpClient.
package com.c.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

public class a extends AsyncHttpClient {
	public void a(int timeoutMs) {
		setTimeout(timeoutMs);
	}

	public RequestHandle a(String url, h params, ResponseHandlerInterface handler) {
		return post(url, params, handler);
	}
}
