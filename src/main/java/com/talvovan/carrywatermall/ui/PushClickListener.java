/*
 * Opens PushActivity in a new task when HomePage's right header button is clicked.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.receive.PushActivity;

final class PushClickListener implements View.OnClickListener {

	private HomePage home;

	PushClickListener(HomePage home) {
		this.home = home;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(home.context, PushActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.context.startActivity(intent);
		// This must follow startActivity so that the slide-up entrance animation applies to the
		// activity just started.
		home.activity.overridePendingTransition(R.anim.slide_up_in, 0);
	}

}
