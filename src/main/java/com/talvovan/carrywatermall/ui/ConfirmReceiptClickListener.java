/*
 * Click handler for confirming receipt of one order. It closes the confirmation dialog first, then
 * passes the order captured at construction to confirmCallOrder.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.model.ItemInfo;

final class ConfirmReceiptClickListener implements View.OnClickListener {
	ConfirmReceiptClickListener(OrderRecordsPage orderRecordsPage,ItemInfo order) {
		this.page = orderRecordsPage;
		this.order = order;
	}

	private final ItemInfo order;
	private OrderRecordsPage page;

	@Override
	public final void onClick(final View v) {
		page.confirmReceiptDialog.dismiss();
		page.confirmCallOrder(order);
	}

}
