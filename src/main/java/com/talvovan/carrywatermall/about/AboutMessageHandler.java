/*
 * Handler that receives the what-code 1 message posted by AboutPresenter.postProgressUpdate and
 * takes no action on it.
 */
package com.talvovan.carrywatermall.about;

import android.os.Handler;
import android.os.Message;

final class AboutMessageHandler extends Handler {
	AboutMessageHandler(AboutPresenter presenter) {
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			break;
		}
	}
}
