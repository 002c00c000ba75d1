/*
 * Watches the all-orders adapter. After each data change that leaves buyAdapter with no rows, it
 * shows a "no data yet" toast and hides the page's load-more footer text.
 */
package com.talvovan.carrywatermall.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.Toast;

final class AllOrdersEmptyObserver extends DataSetObserver {
	AllOrdersEmptyObserver(OrderRecordsPage orderRecordsPage) {
		this.page = orderRecordsPage;
	}

	private OrderRecordsPage page;

	@Override
	public final void onChanged() {
		super.onChanged();
		if (page.buyAdapter.isEmpty()) {
			Toast.makeText(page.activity, "暂无数据", Toast.LENGTH_SHORT)
					.show();
			page.footerMoreText.setVisibility(View.GONE);
		}
	}
}
