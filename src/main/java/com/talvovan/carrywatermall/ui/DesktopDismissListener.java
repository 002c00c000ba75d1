/*
 * Closes the desktop activity's confirmation dialog on click, so that dialog must already exist
 * when the click arrives.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class DesktopDismissListener implements View.OnClickListener {
	
	private DesktopActivity activity;
	
	DesktopDismissListener(DesktopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
	
}
