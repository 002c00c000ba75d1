package com.talvovan.carrywatermall.zbar;

import android.view.View;

/**
 * Takes taps on the panel itself so they do not reach onTouchEvent, which closes the window.
 */
final class PopLayoutClickListener implements android.view.View.OnClickListener {

	PopLayoutClickListener(SelectSharePopupWindow window) {
	}

	/**
	 * Empty on purpose: consuming the click is the whole job, so the tap never reaches
	 * onTouchEvent.
	 */
	@Override
	public final void onClick(View v) {
	}
}
