/*
 * Click listener for a MessageDialog button on the order confirmation screen. It closes the dialog
 * and starts an ACTION_VIEW intent for the Alipay installer download address, leaving the system
 * to choose which app opens it.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvovan.carrywatermall.common.MessageDialog;

final class ConfirmOrderAlipayClickListener implements View.OnClickListener {
	private ConfirmOrderActivity activity;
	private final MessageDialog dialog;

	ConfirmOrderAlipayClickListener(ConfirmOrderActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri
				.parse("http://cdndownload.alipay.com/mgw/ANDROID/8010120/Alipay.apk");
		intent.setData(content_url);
		activity.startActivity(intent);
	}

}
