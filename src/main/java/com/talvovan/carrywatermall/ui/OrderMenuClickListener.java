/*
 * Handles a tap on the order-history row. The row is highlighted in every case, but section 2 is
 * reported only when the session is logged in. Otherwise, a two-button prompt offers to cancel or
 * go to login.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;
import android.widget.Button;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;

final class OrderMenuClickListener implements View.OnClickListener {
	/**
	 * Package-visible so that LoginPromptLoginListener can reach the panel's context.
	 */
	final DesktopPanel panel;

	OrderMenuClickListener(DesktopPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		//设置背景色;
		panel.firstMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		panel.orderMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_select));
		panel.antiFakeMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		panel.friendMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		panel.aboutMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));

		// When logged in but with no section listener registered, the tap only changes the
		// highlight.
		if (panel.session.isLoggedIn()) {
			if (panel.sectionListener != null)
				panel.sectionListener.onSectionSelected(2);
		}else{


			MessageDialog dialog = new MessageDialog(panel.context, R.style.mydialog, 2);
			dialog.show();
			dialog.setTitleText("提示");
			dialog.setContentText("您当前还未登录，不能进行查看订单操作");
			// As in the logout dialog, the ok button carries the cancel label and the cancel
			// button carries the login label.
			dialog.setOkText("取消");
			dialog.setCancelText("去登录");

			// Touches outside the dialog don't close it, so the user must pick one of the two
			// buttons.
			dialog.setCanceledOnTouchOutside(false);
			Button okButton = (Button) dialog.findViewById(R.id.public_dialog_button_ok);
			Button cancelButton = (Button) dialog.findViewById(R.id.public_dialog_button_cancel);
			okButton.setOnClickListener(new LoginPromptCancelListener(this, dialog));
			cancelButton.setOnClickListener(new LoginPromptLoginListener(this, dialog));
		}

	}

}
