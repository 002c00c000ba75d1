/*
 * Handles the update dialog's accept button: it dismisses the dialog, then opens the version URL
 * that VersionCheckHandler stored, using a view intent.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {

	private HomePage home;

	OpenUrlClickListener(HomePage home) {
		this.home = home;
	}

	public final void onClick(View view) {
		home.updateDialog.dismiss();
		Uri uri = Uri.parse(home.url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK is required when starting an activity from a context that may not be an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.context.startActivity(intent);
	}

}
