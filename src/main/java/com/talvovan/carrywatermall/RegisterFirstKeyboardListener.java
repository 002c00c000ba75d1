/*
 * Click listener that hides the soft keyboard on the first registration screen, using the window
 * token of whichever view has focus.
 */
package com.talvovan.carrywatermall;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 取消显示软键盘.
 */
final class RegisterFirstKeyboardListener implements View.OnClickListener {

	private RegisterFirstActivity activity;

	RegisterFirstKeyboardListener(RegisterFirstActivity activity) {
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
