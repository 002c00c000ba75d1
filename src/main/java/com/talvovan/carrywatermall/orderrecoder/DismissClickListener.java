/*
 * Click handler that only dismisses the confirmDialog of CallWaterRecordDetailsActivity and sends
 * no request.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	// 持有CallWaterRecordDetailsActivity的引用
	private CallWaterRecordDetailsActivity activity;

	DismissClickListener(CallWaterRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.confirmDialog.dismiss();
	}
}
