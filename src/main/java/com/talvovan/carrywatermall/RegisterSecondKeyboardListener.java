/*
 * Click listener that hides the soft keyboard on the second registration screen, using the window
 * token of whichever view has focus.
 */
package com.talvovan.carrywatermall;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegisterSecondKeyboardListener implements View.OnClickListener {
	
	private RegisterSecondActivity activity;
	
	RegisterSecondKeyboardListener(RegisterSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was explicitly forced open.
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);	// 取消软键盘.
	}
}
