/*
 * Only dismisses the prompt it was built with; the OrderClickListener argument is not kept.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.common.MessageDialog;

final class DialogOkListener implements View.OnClickListener
{
	// 需要关闭的提示对话框
	private final MessageDialog dialog;

	DialogOkListener(OrderClickListener owner, MessageDialog dialog)
	{
		this.dialog = dialog;
	}

	// 关闭提示对话框
	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
