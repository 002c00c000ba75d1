/*
 * Dismisses the not-logged-in prompt and opens LoginActivity, reaching HomePage's context and
 * activity through the owning OrderClickListener.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.LoginActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;

final class DialogLoginListener implements View.OnClickListener
{
	// 持有OrderClickListener的引用
	private OrderClickListener owner;
	private final MessageDialog dialog;

	DialogLoginListener(OrderClickListener owner, MessageDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	// 用户点击去登录后，跳转到登录界面，进行登录操作
	@Override
	public void onClick(View view)
	{
		dialog.dismiss();

		Intent intent = new Intent(owner.owner.context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.owner.context.startActivity(intent);
		// The login screen slides up on entry, and the screen left behind gets no exit animation.
		owner.owner.activity.overridePendingTransition(R.anim.slide_up_in, 0);
	}
}
