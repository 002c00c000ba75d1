/*
 * Click handler that closes the confirm-receipt dialog without confirming anything, as the cancel
 * path beside ConfirmReceiptClickListener.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	DismissDialogListener(OrderRecordsPage orderRecordsPage) {
		this.page = orderRecordsPage;
	}

	private OrderRecordsPage page;

	@Override
	public final void onClick(View v) {
		page.confirmReceiptDialog.dismiss();
	}

}
