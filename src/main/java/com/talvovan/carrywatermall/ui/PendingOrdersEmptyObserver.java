/*
 * Watches callAdapter. After each data change that leaves it with no rows, it shows a "no data
 * yet" toast and hides the load-more footer text.
 */
package com.talvovan.carrywatermall.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.Toast;

final class PendingOrdersEmptyObserver extends DataSetObserver {
	PendingOrdersEmptyObserver(OrderRecordsPage orderRecordsPage) {
		this.page = orderRecordsPage;
	}

	private OrderRecordsPage page;

	@Override public final void onChanged() {
		super.onChanged();
		if (page.callAdapter.isEmpty()) {
			Toast.makeText(page.activity, "暂无数据", Toast.LENGTH_SHORT).show();
			page.footerMoreText.setVisibility(View.GONE);
		}
	}
}
