/*
 * Handles the go-to-login button of the prompt raised by OrderMenuClickListener. It closes the
 * prompt and starts LoginActivity from the owning panel's context.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.LoginActivity;
import com.talvovan.carrywatermall.common.MessageDialog;

final class LoginPromptLoginListener implements View.OnClickListener {

	private OrderMenuClickListener owner;

	private final MessageDialog dialog;

	LoginPromptLoginListener(OrderMenuClickListener owner, MessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The prompt is dismissed before the login screen starts, so no dialog is left open behind
		// it.
		dialog.dismiss();
		//登录页面
		Intent intent = new Intent(owner.panel.context,LoginActivity.class);
		owner.panel.context.startActivity(intent);
	}
	
}
