/*
 * Dialog button handler that opens the system wireless settings screen from the given activity. It
 * ignores which button was pressed.
 */
package com.talvovan.carrywatermall;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenWirelessSettingsListener implements DialogInterface.OnClickListener {
	private BaseActivity activity;
	
	OpenWirelessSettingsListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		this.activity.startActivity(new Intent(
				"android.settings.WIRELESS_SETTINGS"));
	}
}
