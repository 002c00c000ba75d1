/*
 * Switches the page to the pending-orders tab. It swaps the selected state and text colours of the
 * two tabs, empties callOrders, attaches callAdapter and requests page 0.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.R;

/**
 * Switches to the pending tab. tabIndex=1 sends later scroll and refresh actions to
 * getCallOrders.
 */
final class PendingTabClickListener implements View.OnClickListener {
	PendingTabClickListener(OrderRecordsPage orderRecordsPage) {
		this.page = orderRecordsPage;
	}

	private OrderRecordsPage page;

	@Override
	public final void onClick(View v) {
		page.buyTab.setSelected(false);
		page.callTab.setSelected(true);
		page.callTab.setTextColor(page.context.getResources().getColor(
				R.color.bg_white));
		page.buyTab.setTextColor(page.context.getResources().getColor(
				R.color.navgation_title_color));
		page.tabIndex = 1;
		// Clearing before setAdapter means the list never shows old rows while page 0 loads.
		page.callOrders.clear();
		page.orderList.setAdapter(page.callAdapter);
		page.getCallOrders(0);
	}
}
