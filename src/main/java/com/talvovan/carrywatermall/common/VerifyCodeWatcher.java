/*
 * Moves focus to the next field once a code input holds exactly four characters, and can also hide
 * the soft keyboard.
 */
package com.talvovan.carrywatermall.common;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class VerifyCodeWatcher implements TextWatcher {
	private EditText nextInput;
	private boolean hideKeyboard;
	private Activity activity;

	public VerifyCodeWatcher(EditText nextInput, boolean hideKeyboard,
			Activity activity) {
		this.nextInput = nextInput;
		this.hideKeyboard = hideKeyboard;
		this.activity = activity;
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	public final void afterTextChanged(Editable s) {
		// Only a length of exactly 4 matches, so typing a fifth character does not trigger this
		// again.
		if (s.length() == 4) {
			nextInput.requestFocus();
			// Focus has just moved, so getCurrentFocus returns nextInput here and its window token
			// is used to close the keyboard. HIDE_NOT_ALWAYS leaves the keyboard open if the user
			// explicitly showed it.
			if (hideKeyboard) {
				((InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(activity.getCurrentFocus()
								.getApplicationWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
