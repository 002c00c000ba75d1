// Stand-in for the Tencent MTA analytics service: no-ops, nothing is sent.
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void a(Context context, String event, String[] args) {
	}

	public static void a(Context context, String appKey, String sdkVersion) {
	}
}
