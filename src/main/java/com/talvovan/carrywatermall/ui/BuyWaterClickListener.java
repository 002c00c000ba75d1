/*
 * Sends a tap on the buy-water entry to BuyWaterListActivity when AppConfig reports a logged-in
 * user, or to LoginActivity otherwise.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.LoginActivity;
import com.talvovan.carrywatermall.buywater.BuyWaterListActivity;
import com.talvovan.carrywatermall.model.AppConfig;

final class BuyWaterClickListener implements View.OnClickListener
{
	// 持有HomePage的引用
	private HomePage owner;

	BuyWaterClickListener(HomePage owner)
	{
		this.owner = owner;
	}

	// 点击购买水票
	@Override
	public void onClick(View view)
	{
		// 判断缓存内是否有用户登录标志位
		if (AppConfig.getInstance().isLoggedIn())
		{
			Intent buyWaterIntent = new Intent(owner.context, BuyWaterListActivity.class);
			// owner.context may be a non-Activity context, since DesktopActivity builds HomePage
			// with the application context, and starting an activity from one needs
			// FLAG_ACTIVITY_NEW_TASK.
			buyWaterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 注意本行的FLAG设置
			// 开启新activity进行购买水票操作
			owner.context.startActivity(buyWaterIntent);
		}
		else
		// 没有登录标志位，提示用户完成登录才能进行买水
		{
			// 打开登录页面
			Intent loginIntent = new Intent(owner.context, LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.context.startActivity(loginIntent);
		}
	}
}
