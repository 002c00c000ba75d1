package com.talvovan.carrywatermall;

import android.view.View;

final class LoginKeyboardListener implements View.OnClickListener {
	
	private LoginActivity activity;
	
	LoginKeyboardListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.hideKeyboard();
	}
}
