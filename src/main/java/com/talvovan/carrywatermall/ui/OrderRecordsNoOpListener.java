/*
 * Click handler that consumes clicks and does nothing. The page argument is ignored.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class OrderRecordsNoOpListener implements View.OnClickListener {
	OrderRecordsNoOpListener(OrderRecordsPage orderRecordsPage) {
	}

	@Override
	public final void onClick(View v) {
		// Do nothing
	}

}
