/*
 * Handles the welcome pager's button: a logged-in user is sent on to DesktopActivity, and the
 * welcome screen is finished in either case.
 */
package com.talvovan.carrywatermall.about;

import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.ui.DesktopActivity;

final class WelcomeButtonListener implements View.OnClickListener {
	WelcomeButtonListener(WelcomePageActivity.WelcomePagerAdapter adapter) {
	}

	@Override
	public final void onClick(final View v) {
		// 首次启动进入首页，从关于我们进入则返回
		WelcomePageActivity activity = (WelcomePageActivity) v.getContext();
		// The view's context is cast to WelcomePageActivity, so the listener only works on views
		// of that activity; a logged-out user gets no new screen before this one closes.
		if (activity.application.getLoggedIn()) {
			activity.startActivity(new Intent(activity, DesktopActivity.class));
		}
		activity.finish();
	}
}
