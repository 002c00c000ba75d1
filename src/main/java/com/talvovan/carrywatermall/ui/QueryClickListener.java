/*
 * Opens QueryActivity in a new task with no login check, passing HomePage's passCount as the
 * "piatsNum" extra.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.view.View;

final class QueryClickListener implements View.OnClickListener
{
	// 持有HomePage的引用
	private HomePage owner;

	QueryClickListener(HomePage owner)
	{
		this.owner = owner;
	}

	// 点击查询水票
	@Override
	public void onClick(View view)
	{
		Intent queryWaterIntent = new Intent(owner.context, QueryActivity.class);
		// 将HomePage保存的参数传递到查询水票界面
		queryWaterIntent.putExtra("piatsNum", owner.passCount);
		// Needed when owner.context is not an Activity, as when DesktopActivity passes the
		// application context to HomePage.
		queryWaterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 注意本行的FLAG设置
		// 开启新activity进行查询水票操作
		owner.context.startActivity(queryWaterIntent);
	}
}
