// Adapter: the request params of the obfuscated HTTP library, handing on to android-async-http's RequestParams.
package com.c.a.a;

import com.loopj.android.http.RequestParams;

public class h extends RequestParams {
	public void a(String key, String value) {
		put(key, value);
	}
}
