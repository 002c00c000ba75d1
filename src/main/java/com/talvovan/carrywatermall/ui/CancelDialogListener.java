/*
 * Click handler that only dismisses the page's processingDialog and takes no other action.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	CancelDialogListener(OrderRecordsPage orderRecordsPage) {
		this.page = orderRecordsPage;
	}

	private OrderRecordsPage page;

	@Override public final void onClick(View v) {
		page.processingDialog.dismiss();
		
	}

}
