/*
 * Click handler that first dismisses the activity's confirmDialog and then sends the
 * confirm-receipt request for the activity's orderNumber through
 * CallWaterRecordDetailsActivity.confirmReceipt.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.view.View;

final class DismissAndRefreshClickListener implements View.OnClickListener
{
	// 持有CallWaterRecordDetailsActivity的引用
	private CallWaterRecordDetailsActivity activity;

	DismissAndRefreshClickListener(CallWaterRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 取消提示对话框
		activity.confirmDialog.dismiss();
		// 确认收货请求
		CallWaterRecordDetailsActivity.confirmReceipt(activity, activity.orderNumber);
	}
}
