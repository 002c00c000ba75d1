/*
 * Sends a tap on the order entry to SelectOrderActivity when AppConfig reports a logged-in user.
 * Otherwise it shows a new prompt dialog whose two buttons either dismiss it or lead to login. The
 * owner field is package-visible because DialogLoginListener reads HomePage through it.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.callwater.SelectOrderActivity;
import com.talvovan.carrywatermall.common.MessageDialog;
import com.talvovan.carrywatermall.model.AppConfig;

final class OrderClickListener implements View.OnClickListener
{
	// 持有HomePage的引用
	final HomePage owner;

	OrderClickListener(HomePage owner)
	{
		this.owner = owner;
	}

	// 点击下订单
	@Override
	public void onClick(View view)
	{
		// 判断缓存内是否有用户登录标志位
		if (AppConfig.getInstance().isLoggedIn())// 已经登录
		{
			Intent orderIntent = new Intent(owner.context, SelectOrderActivity.class);
			orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 注意本行的FLAG设置
			// 开启下订单窗口
			owner.context.startActivity(orderIntent);
		}
		else
		// 没有登录标志位，就弹出提示框，提示用户必须完成登录才能下单
		{
			// The dialog is built on owner.activity, and a fresh one is made on every tap while
			// logged out.
			MessageDialog dialog = new MessageDialog(owner.activity, R.style.mydialog, 2);
			dialog.show();

			dialog.setTitleText("提示");
			dialog.setContentText("您当前还未登录，不能进行登录操作");
			dialog.setOkText("取消");
			dialog.setCancelText("去登录");
			dialog.setCanceledOnTouchOutside(false);

			Button okButton = (Button) dialog.findViewById(R.id.public_dialog_button_ok);
			Button cancelButton = (Button) dialog.findViewById(R.id.public_dialog_button_cancel);

			// The ok-id button is labeled 取消 and only dismisses; the cancel-id button is labeled
			// 去登录 and opens login.
			okButton.setOnClickListener(new DialogOkListener(this, dialog));
			// 点击去登录后，跳转到登录界面
			cancelButton.setOnClickListener(new DialogLoginListener(this, dialog));
		}
	}
}
