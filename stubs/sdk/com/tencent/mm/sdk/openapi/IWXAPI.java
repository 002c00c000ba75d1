// Stand-in for the WeChat SDK's API: no WeChat app here; sendReq keeps the last request for a run or test to read.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public class IWXAPI {
	public static BaseReq lastReq;

	public void registerApp(String appId) {
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		return false;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		return false;
	}
}
