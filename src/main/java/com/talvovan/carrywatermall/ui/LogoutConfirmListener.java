/*
 * Carries out the logout after the user confirms: the dialog is dismissed first, then the owning
 * listener's activity runs logout().
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.common.MessageDialog;

final class LogoutConfirmListener implements View.OnClickListener {
	
	private LogoutClickListener owner;

	private final MessageDialog dialog;

	LogoutConfirmListener(LogoutClickListener owner, MessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		owner.activity.logout();
	}
	
}
