/*
 * Click listener that simply finishes the MipcaActivityCapture it was constructed with.
 */
package com.talvovan.carrywatermall.zbar;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {

	private MipcaActivityCapture capture;

	BackClickListener(MipcaActivityCapture capture) {
		this.capture = capture;
	}

	@Override
	public final void onClick(View v) {
		capture.finish();
	}
}
