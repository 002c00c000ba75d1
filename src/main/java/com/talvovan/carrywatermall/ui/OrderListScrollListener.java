/*
 * Forwards scroll events to the page's pull-to-refresh list. When scrolling settles with the
 * footer as the last visible row, it loads the next page for the active tab.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;
import android.widget.AbsListView;

	final class OrderListScrollListener implements AbsListView.OnScrollListener {
		OrderListScrollListener(OrderRecordsPage orderRecordsPage) {
			this.page = orderRecordsPage;
		}

		private OrderRecordsPage page;

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
			page.orderList.onScrollStateChanged(view, scrollState);
			boolean isLast = false;
			// Any exception here leaves isLast false, so no page is requested.
			try {
				isLast = view.getPositionForView(page.footerView) == view
						.getLastVisiblePosition();
			} catch (Exception e) {
				// NOTE: 直接捕捉一般异常，跳过。
			}
			if (((isLast) && (page.hasMore)) && (!page.loading)) {
				page.footerMoreText.setVisibility(View.VISIBLE);
				page.footerMoreText.setText("正在加载···");
				page.footerProgress.setVisibility(View.VISIBLE);
				// Setting loading before the request stops later scroll events from starting a
				// second load until a callback clears it.
				page.loading = true;
				// tabIndex 0 is the all-orders tab and 1 is the pending tab.
				if (page.tabIndex == 0) {
					page.getAllOrders(page.currentPage + 1);
				} else {
					page.getCallOrders(page.currentPage + 1);
				}
			}
		}

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			page.orderList.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
