/*
 * Passes a click on to the anti-fake page's listener as a swipe, and does nothing when that
 * listener is unset.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class DesktopBackClickListener implements View.OnClickListener {

	private AntiFakePage host;
	
	DesktopBackClickListener(AntiFakePage antiFakePage) {
		host = antiFakePage;
	}
	
	@Override
	public final void onClick(View v) {
		if (host.listener != null)
			host.listener.onSwipe();
	}
	
}
