package com.talvovan.carrywatermall.common;

public final class HttpClientHolder {
	public static com.c.a.a.a client;

	static {
		client = new com.c.a.a.a();
		client.a(15000);
	}
}
