/*
 * Sends empty message 1 to the activity's handler when run; 1 is the only code LocationHandler
 * acts on.
 */
package com.talvovan.carrywatermall.buywater;

final class LoadMessageRunnable implements Runnable {
	private BuyWaterListActivity activity;
	
	LoadMessageRunnable(BuyWaterListActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
