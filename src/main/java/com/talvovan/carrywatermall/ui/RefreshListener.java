package com.talvovan.carrywatermall.ui;

import com.talvovan.carrywatermall.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

	/**
	 * Pull-to-refresh clears the current tab's list and reloads page 0. The label is set
	 * immediately and does not wait for the response.
	 */
	final class RefreshListener implements PullToRefreshListView.OnRefreshListener {
		RefreshListener(OrderRecordsPage orderRecordsPage) {
			this.page = orderRecordsPage;
		}

		private OrderRecordsPage page;

		@Override
		public final void onRefresh() {
			// The release that ends the pull finds the emptied list's footer last; this keeps it from
			// also asking for the next page.
			page.loading = true;
			if (page.tabIndex == 0) {
				// 刷新 全部订单
				page.buyOrders.clear();
				page.orderList.setAdapter(page.buyAdapter);
				page.getAllOrders(0);
			} else {
				// 刷新 处理中订单
				page.callOrders.clear();
				page.orderList.setAdapter(page.callAdapter);
				page.getCallOrders(0);
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINA);
			String label = "最近更新: " + format.format(new Date());
			page.orderList.onRefreshComplete(label);
			page.orderList.setSelection(0);
		}
	}
