/*
 * Closes the personal info page when its back control is tapped, using the same slide-up and
 * slide-down transition pair that PersonalClickListener uses to open it.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.R;

final class SelfMessageBackListener implements View.OnClickListener {
	
	private SelfMessagePageActivity activity;
	
	SelfMessageBackListener(SelfMessagePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		//设置自定义动画
		activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}	
}
