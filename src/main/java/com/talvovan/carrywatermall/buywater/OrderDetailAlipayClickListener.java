/*
 * Click listener for a MessageDialog button on the order detail screen. It closes the dialog and
 * starts an ACTION_VIEW intent for the Alipay installer download address, letting the system
 * choose the app that opens it.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvovan.carrywatermall.common.MessageDialog;

final class OrderDetailAlipayClickListener implements View.OnClickListener {
	private OrderDetail detail;
	private final MessageDialog dialog;

	OrderDetailAlipayClickListener(OrderDetail detail, MessageDialog dialog) {
		this.detail = detail;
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
		detail.startActivity(intent);
	}

}
