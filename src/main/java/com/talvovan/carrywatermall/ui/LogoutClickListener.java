/*
 * Shows a two-button confirmation dialog on the personal info page before any logout is carried
 * out.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;
import android.widget.Button;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;

final class LogoutClickListener implements View.OnClickListener {
	
	final SelfMessagePageActivity activity;
	
	LogoutClickListener(SelfMessagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MessageDialog dialog = new MessageDialog(activity, R.style.mydialog, 2);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setContentText("是否注销当前用户");
		// The labels are swapped relative to the button ids: the ok button reads cancel and the
		// cancel button reads log out. The listeners below are matched to the labels, not to the
		// ids.
		dialog.setOkText("取消");
		dialog.setCancelText("注销");

		dialog.setCanceledOnTouchOutside(false);
		Button okButton = (Button) dialog.findViewById(R.id.public_dialog_button_ok);
		Button cancelButton = (Button) dialog.findViewById(R.id.public_dialog_button_cancel);

		okButton.setOnClickListener(new LogoutCancelListener(this, dialog));
		
		cancelButton.setOnClickListener(new LogoutConfirmListener(this, dialog));
		
	}
	
}
