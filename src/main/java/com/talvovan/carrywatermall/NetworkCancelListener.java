/*
 * Dismisses the dialog whose button was pressed and does nothing else; the constructor keeps no
 * reference to the activity.
 */
package com.talvovan.carrywatermall;

import android.content.DialogInterface;

final class NetworkCancelListener implements DialogInterface.OnClickListener {
	NetworkCancelListener(BaseActivity baseActivity) {
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
