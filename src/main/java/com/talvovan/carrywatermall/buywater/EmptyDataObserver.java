/*
 * Adapter observer that, after each data change, shows a "暂无数据" toast and hides the load-more
 * footer when the adapter holds no rows.
 */
package com.talvovan.carrywatermall.buywater;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.Toast;

final class EmptyDataObserver extends DataSetObserver {
	private BuyWaterListActivity activity;

	EmptyDataObserver(BuyWaterListActivity activity) {
		this.activity = activity;
	}

	public final void onChanged() {
		super.onChanged();
		if (this.activity.adapter.isEmpty()) {
			Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
			this.activity.footerMoreText.setVisibility(View.GONE);
		}
	}
}
