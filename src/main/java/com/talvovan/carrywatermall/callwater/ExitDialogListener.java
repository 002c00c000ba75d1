/*
 * Click handler for the no-water dialog's ok button, which is labelled cancel. It dismisses the
 * dialog and finishes the SelectOrderActivity that it reaches through the callback, sliding it
 * down out of view.
 */
package com.talvovan.carrywatermall.callwater;

import android.view.View;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;

final class ExitDialogListener implements View.OnClickListener {

	private SelectOrderCallback parent;
	private final MessageDialog dialog;

	ExitDialogListener(SelectOrderCallback parent, MessageDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		//退出
		this.parent.selectActivity.finish();
		this.parent.selectActivity.overridePendingTransition(0,R.anim.slide_down_out);
	}
}
