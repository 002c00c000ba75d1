/*
 * Closes HomePage's shared update dialog; VersionCheckHandler attaches it to the dialog's ok-id
 * button.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private HomePage home;

	DismissClickListener(HomePage home) {
		this.home = home;
	}

	public final void onClick(View view) {
		home.updateDialog.dismiss();
	}

}
