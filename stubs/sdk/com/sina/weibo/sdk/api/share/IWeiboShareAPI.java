// Stand-in for the Weibo SDK's share API: the Weibo app is not installed here; sendRequest keeps the last request for a run or test to read.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public class IWeiboShareAPI {
	public static SendMultiMessageToWeiboRequest lastRequest;

	public boolean isWeiboAppInstalled() {
		return false;
	}

	public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
	}

	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
		return false;
	}

	public boolean checkEnvironment(boolean showDownloadDialog) {
		return false;
	}

	public boolean registerApp() {
		return false;
	}

	public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
		lastRequest = request;
		return false;
	}
}
