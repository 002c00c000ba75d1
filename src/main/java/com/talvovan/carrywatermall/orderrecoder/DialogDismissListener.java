/*
 * Click listener for the processing notice's OK button; it dismisses the activity's cached
 * processingDialog.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private CallWaterRecordDetailsActivity activity;

	DialogDismissListener(CallWaterRecordDetailsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.processingDialog.dismiss();
	}
}
