/*
 * Switches the page to the all-orders tab. It highlights the buy tab, dims the call tab, empties
 * the old rows, attaches buyAdapter and requests page 0.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.R;

final class AllTabClickListener implements View.OnClickListener {
	AllTabClickListener(OrderRecordsPage orderRecordsPage) {
		this.page = orderRecordsPage;
	}

	private OrderRecordsPage page;

	@Override
	public final void onClick(View v) {
		page.buyTab.setSelected(true);
		page.buyTab.setTextColor(page.context.getResources().getColor(
				R.color.bg_white));
		page.callTab.setTextColor(page.context.getResources().getColor(
				R.color.navgation_title_color));
		page.callTab.setSelected(false);
		// tabIndex 0 makes later scroll-to-end loads go to getAllOrders.
		page.tabIndex = 0;
		page.buyOrders.clear();
		page.orderList.setAdapter(page.buyAdapter);
		page.getAllOrders(0);
	}
}
