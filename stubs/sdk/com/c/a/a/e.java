// Adapter: the response handler of the obfuscated HTTP library (a() start, a(String) success, a(Throwable, String) failure, b() finish), on android-async-http.
package com.c.a.a;

import com.net.http.client.ResponseHandler;

public class e extends ResponseHandler {
	public void a() {
	}

	public void a(String content) {
	}

	public void a(Throwable error, String content) {
	}

	public void b() {
	}

	@Override
	public void onStart() {
		a();
	}

	@Override
	public void onSuccess(String content) {
		a(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		a(error, content);
	}

	@Override
	public void onFinish() {
		b();
	}
}
