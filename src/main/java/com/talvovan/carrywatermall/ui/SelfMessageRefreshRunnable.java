/*
 * When run, sends message 1 to the activity's handler, the code that SelfMessageHandler treats as
 * a request to redraw its labels.
 */
package com.talvovan.carrywatermall.ui;

final class SelfMessageRefreshRunnable implements Runnable {
	
	private SelfMessagePageActivity activity;
	
	SelfMessageRefreshRunnable(SelfMessagePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(1);
	}
	
}
