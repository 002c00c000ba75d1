/*
 * Dismisses the login prompt raised by OrderMenuClickListener when the user declines; the owning
 * listener argument is accepted but not stored.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.common.MessageDialog;

final class LoginPromptCancelListener implements View.OnClickListener {

	private final MessageDialog dialog;

	LoginPromptCancelListener(OrderMenuClickListener listener, MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
