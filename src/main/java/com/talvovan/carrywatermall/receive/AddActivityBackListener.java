/*
 * Closes AddActivity when its left header button is tapped.
 */
package com.talvovan.carrywatermall.receive;

import android.view.View;

import com.talvovan.carrywatermall.R;

final class AddActivityBackListener implements View.OnClickListener
{
	// 持有AddActivity的引用
	private AddActivity activity;

	AddActivityBackListener(AddActivity activity)
	{
		this.activity = activity;
	}

	// 左浮标按钮的点击回调
	@Override
	public void onClick(View view)
	{
		// 关闭当前activity
		activity.finish();
		// Called right after finish(): the 0 means no enter animation, and the closing screen
		// slides down.
		activity.overridePendingTransition(0, R.anim.slide_down_out);
	}
}
