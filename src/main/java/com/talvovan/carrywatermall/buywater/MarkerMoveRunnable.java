package com.talvovan.carrywatermall.buywater;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

final class MarkerMoveRunnable implements Runnable {
	private final Interpolator interpolator;
	private final LatLng startPosition;
	private final LatLng endPosition;
	private final Marker marker;
	private final Handler handler;
	private final long startTime;

	MarkerMoveRunnable(GaoDeMapActivity activity, long startTime, Interpolator interpolator,
			LatLng startPosition, LatLng endPosition, Marker marker, Handler handler2) {
		this.startTime = startTime;
		this.interpolator = interpolator;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.marker = marker;
		this.handler = handler2;
	}

	@Override
	public final void run() {
		long elapsed = SystemClock.uptimeMillis() - startTime;
		float t = interpolator.getInterpolation((float) elapsed / 1500);
		double lng = t * startPosition.longitude + (1 - t) * endPosition.longitude;
		double lat = t * startPosition.latitude + (1 - t) * endPosition.latitude;
		marker.setPosition(new LatLng(lat, lng));
		marker.showInfoWindow();
		if (t < 1.0) {
			handler.postDelayed(this, 16);
		}

	}
}
