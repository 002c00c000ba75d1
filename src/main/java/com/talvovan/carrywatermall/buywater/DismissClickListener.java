/*
 * Closes the MessageDialog passed in whenever the bound view is clicked; only the dialog reference
 * is stored.
 */
package com.talvovan.carrywatermall.buywater;

import android.view.View;

import com.talvovan.carrywatermall.common.MessageDialog;

final class DismissClickListener implements View.OnClickListener {
	private final MessageDialog dialog;

	DismissClickListener(ConfirmOrderActivity activity, MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
