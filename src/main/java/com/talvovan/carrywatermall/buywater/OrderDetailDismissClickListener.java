/*
 * Button listener for the order detail screen that closes its MessageDialog and does nothing else.
 */
package com.talvovan.carrywatermall.buywater;

import android.view.View;

import com.talvovan.carrywatermall.common.MessageDialog;

final class OrderDetailDismissClickListener implements View.OnClickListener {
	private final MessageDialog dialog;

	OrderDetailDismissClickListener(OrderDetail orderDetail, MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
