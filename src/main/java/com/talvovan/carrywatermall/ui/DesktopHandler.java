/*
 * Message handler that takes no action for any message; the what-0 case and the default branch are
 * both empty, and the constructor argument is ignored.
 */
package com.talvovan.carrywatermall.ui;

import android.os.Handler;
import android.os.Message;

final class DesktopHandler extends Handler {

	DesktopHandler(AntiFakePage antiFakePage){}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			break;
		default:
			break;
		}
	}
	
}
