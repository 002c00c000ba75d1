/*
 * Click handler, set on the query screen's background layout, that hides the soft keyboard when
 * the user taps outside the inputs.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardListener implements View.OnClickListener {
	HideKeyboardListener(QueryActivity queryActivity) {
		this.activity = queryActivity;
	}

	private QueryActivity activity;

	@Override public final void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to pass, so the call is skipped.
		if (activity.getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}

}
