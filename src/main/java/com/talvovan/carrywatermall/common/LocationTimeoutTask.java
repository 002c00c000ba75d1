/*
 * Runnable posted by LocationHelper.start that ends location updates when the 12-second window
 * elapses.
 */
package com.talvovan.carrywatermall.common;

final class LocationTimeoutTask implements Runnable {
	private LocationHelper helper;

	LocationTimeoutTask(LocationHelper helper) {
		this.helper = helper;
	}

	public final void run() {
		helper.listener.getLastLocation();
		helper.stop();
	}
}
