/*
 * Drives load-more paging. Scroll events are forwarded to the pull-to-refresh list. On each
 * scroll-state change, if the footer is the last visible row, the footer text and progress are
 * shown and page + 1 is requested.
 */
package com.talvovan.carrywatermall.buywater;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	private BuyWaterListActivity activity;

	ListScrollListener(BuyWaterListActivity activity) {
		this.activity = activity;
	}

	public final void onScrollStateChanged(AbsListView absListView, int state) {
		this.activity.listView.onScrollStateChanged(absListView, state);
		boolean isLastVisible = false;
		// Any exception while locating the footer leaves isLastVisible false, so no page is
		// requested.
		try {
			if (absListView.getPositionForView(this.activity.footerView) == absListView
					.getLastVisiblePosition()) {
				isLastVisible = true;
			}
		} catch (Exception e) {
		}
		// hasMore and requestPending are maintained by BuyWaterListCallback; both must allow it,
		// or nothing is requested.
		if (isLastVisible && this.activity.hasMore && !this.activity.requestPending) {
			this.activity.footerMoreText.setVisibility(View.VISIBLE);
			this.activity.footerProgress.setVisibility(View.VISIBLE);
			this.activity.loadItems(this.activity.page + 1);
		}
	}
	
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.activity.listView.onScroll(absListView, firstVisibleItem,
				visibleItemCount, totalItemCount);
	}
}
