package com.talvovan.carrywatermall.ui;

import android.view.View;

/**
 * Back button: delegates to the page callback, which may be unset.
 */
final class ReloadClickListener implements View.OnClickListener {
	ReloadClickListener(OrderRecordsPage orderRecordsPage) {
		this.page = orderRecordsPage;
	}

	private OrderRecordsPage page;

	@Override
	public final void onClick(View v) {
		if (page.callback != null) {
			page.callback.onSwipe();
		}
	}

}
