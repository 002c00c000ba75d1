/*
 * Lazily created singleton that starts AMap location updates through LocationManagerProxy with a
 * new LocationChangeListener, then posts LocationTimeoutTask to stop them 12 seconds later.
 */
package com.talvovan.carrywatermall.common;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.LocationManagerProxy;

public final class LocationHelper {
	/**
	 * Handler() binds to the looper of the thread that first calls getInstance, so that thread
	 * must have one.
	 */
	private Handler handler = new Handler();
	private static LocationHelper instance;
	private LocationManagerProxy locationManager = null;
	LocationChangeListener listener;

	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	public final void start(Context context) {
		context = context.getApplicationContext();
		listener = new LocationChangeListener(context);
		locationManager = LocationManagerProxy.getInstance(context);
		locationManager.requestLocationUpdates(
				"lbs", 5000, 10f, listener);
		handler.postDelayed(new LocationTimeoutTask(this), 12000);
	}

	public final void stop() {
		if (locationManager != null) {
			locationManager.removeUpdates(listener);
			locationManager.destory();
		}
		locationManager = null;
	}
}
