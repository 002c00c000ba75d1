/*
 * Starts the scanner activity when HomePage's scan image is tapped.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.zbar.MipcaActivityCapture;

final class ScanClickListener implements View.OnClickListener {

	private HomePage home;

	ScanClickListener(HomePage home) {
		this.home = home;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(home.context, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Passes the current count, which is 0 until a version response has arrived.
		intent.putExtra("piatsNum", home.passCount);
    	home.context.startActivity(intent);
	}

}
