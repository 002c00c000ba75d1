/*
 * Pull-to-refresh handler. It empties activity.items, reattaches the adapter and requests page 0.
 * It then closes the refresh header with a "最近更新" label stamped in yyyy-MM-dd HH:mm:ss from the
 * device clock, and scrolls back to the top.
 */
package com.talvovan.carrywatermall.buywater;

import com.talvovan.carrywatermall.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class BuyWaterRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private BuyWaterListActivity activity;

	BuyWaterRefreshListener(BuyWaterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		this.activity.items.clear();
		this.activity.listView.setAdapter(this.activity.adapter);
		this.activity.loadItems(0);
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date lastDate = new Date();
		String strLastTime = timeFormat.format(lastDate);
		this.activity.listView.onRefreshComplete("最近更新: " + strLastTime);
		this.activity.listView.setSelection(0);
	}
}
