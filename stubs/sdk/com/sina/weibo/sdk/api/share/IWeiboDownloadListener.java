// Stand-in for the Weibo SDK's "download the Weibo app" callback.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
	void onCancel();
}
