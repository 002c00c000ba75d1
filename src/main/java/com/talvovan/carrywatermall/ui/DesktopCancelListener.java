package com.talvovan.carrywatermall.ui;

import android.view.View;

/**
 * The exit dialog's "确定": closes the dialog and finishes the desktop.
 */
final class DesktopCancelListener implements View.OnClickListener {
	
	private DesktopActivity activity;
	
	DesktopCancelListener(DesktopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Dismissing before finishing keeps the dialog from outliving its activity's window.
		activity.confirmDialog.dismiss();
		activity.finish();
	}
	
}
