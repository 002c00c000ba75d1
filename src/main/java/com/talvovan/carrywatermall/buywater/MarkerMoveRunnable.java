/*
 * Animates a map marker from fromPosition to toPosition over 1500 ms by reposting itself to a
 * Handler. Each run maps the elapsed time through the interpolator, blends longitude and latitude
 * linearly by the result, moves the marker and keeps its info window shown.
 */
package com.talvovan.carrywatermall.buywater;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

final class MarkerMoveRunnable implements Runnable {
	private final Interpolator interpolator;
	private final LatLng toPosition;
	private final LatLng fromPosition;
	private final Marker marker;
	private final Handler handler;
	private final long startTime;

	MarkerMoveRunnable(GaoDeMapActivity activity, long startTime, Interpolator interpolator,
			LatLng toPosition, LatLng fromPosition, Marker marker, Handler handler) {
		this.startTime = startTime;
		this.interpolator = interpolator;
		this.toPosition = toPosition;
		this.fromPosition = fromPosition;
		this.marker = marker;
		this.handler = handler;
	}

	@Override
	public final void run() {
		long elapsed = SystemClock.uptimeMillis() - startTime;
		// The input runs from 0 at startTime to 1 after 1500 ms. For example, 750 ms elapsed with
		// a linear interpolator gives t = 0.5, which puts the marker halfway.
		float t = interpolator.getInterpolation((float) elapsed / 1500);
		double lng = t * toPosition.longitude + (1 - t) * fromPosition.longitude;
		double lat = t * toPosition.latitude + (1 - t) * fromPosition.latitude;
		marker.setPosition(new LatLng(lat, lng));
		marker.showInfoWindow();
		// The run reposts itself every 16 ms until t reaches 1.0, at which point the marker sits
		// exactly on toPosition.
		if (t < 1.0) {
			handler.postDelayed(this, 16);
		}

	}
}
