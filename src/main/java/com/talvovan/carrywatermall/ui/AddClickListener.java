/*
 * When the panel's ad image is tapped, opens the advertisement held by the application in
 * AddActivity, passing its url and title as extras.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talvovan.carrywatermall.receive.AddActivity;

final class AddClickListener implements View.OnClickListener {
	private DesktopPanel panel;

	AddClickListener(DesktopPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// A null or empty ad url means no activity is started.
		if (!TextUtils.isEmpty(panel.application.getAdUrl())) {
			Intent intent = new Intent(panel.application, AddActivity.class);
			intent.putExtra("url", panel.application.getAdUrl());
			intent.putExtra("title", panel.application.getAdTitle());
			panel.context.startActivity(intent);
		}
	}

}
