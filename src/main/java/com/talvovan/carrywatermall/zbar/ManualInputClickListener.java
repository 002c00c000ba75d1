package com.talvovan.carrywatermall.zbar;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvovan.carrywatermall.ui.QueryActivity;

/**
 * "去输入" in the wrong-length dialog: opens the typed query screen and closes the scanner.
 */
final class ManualInputClickListener implements DialogInterface.OnClickListener {

	private MipcaActivityCapture capture;

	ManualInputClickListener(MipcaActivityCapture capture) {
		this.capture = capture;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(capture, QueryActivity.class);
		intent.putExtra("piatsNum", capture.piatsNum);
		capture.startActivity(intent);
		// Finishing takes the scanner off the back stack, so Back from the query screen skips it.
		capture.finish();
	}
}
