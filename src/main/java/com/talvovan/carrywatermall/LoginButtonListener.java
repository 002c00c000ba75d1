/*
 * Click listener whose only effect is to ask the login activity to hide the soft keyboard.
 */
package com.talvovan.carrywatermall;

import android.view.View;

final class LoginButtonListener implements View.OnClickListener {
	
	private LoginActivity activity;
	
	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.hideKeyboard();
	}
}
