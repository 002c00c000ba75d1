/*
 * Click listener that finishes its MipcaActivityCapture; its behavior matches BackClickListener.
 */
package com.talvovan.carrywatermall.zbar;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

	private MipcaActivityCapture capture;

	CancelClickListener(MipcaActivityCapture capture) {
		this.capture = capture;
	}

	@Override
	public final void onClick(View view) {
		capture.finish();
	}
}
