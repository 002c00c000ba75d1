package com.talvovan.carrywatermall.zbar;

import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

/**
 * Called when the user declines to download the Weibo app.
 */
final class WeiboInstallListener implements IWeiboDownloadListener {

	private SelectSharePopupWindow window;

	WeiboInstallListener(SelectSharePopupWindow window) {
		this.window = window;
	}

	@Override
	public final void onCancel() {
		// The window is the Context for the toast, so it has to still be alive when the user
		// cancels.
		Toast.makeText(window, "取消下载微博", Toast.LENGTH_SHORT).show();
	}
}
