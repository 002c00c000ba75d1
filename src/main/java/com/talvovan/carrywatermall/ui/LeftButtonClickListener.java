/*
 * Forwards clicks on HomePage's left header button to the swipe listener registered through
 * setListener.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class LeftButtonClickListener implements View.OnClickListener {

	private HomePage home;

	LeftButtonClickListener(HomePage home) {
		this.home = home;
	}

	public final void onClick(View view) {
		// Nothing happens until setListener has been called.
		if (home.listener != null) {
			home.listener.onSwipe();
		}
	}

}
