// Stand-in for the Weibo SDK's share API: the Weibo app is not installed here.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public class IWeiboShareAPI {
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
		return false;
	}
}
