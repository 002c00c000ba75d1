/*
 * Closes the logout confirmation dialog without logging out. It is attached to the dialog's ok
 * button, which LogoutClickListener labels as cancel.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.common.MessageDialog;

final class LogoutCancelListener implements View.OnClickListener {

	private final MessageDialog dialog;

	LogoutCancelListener(LogoutClickListener listener, MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
