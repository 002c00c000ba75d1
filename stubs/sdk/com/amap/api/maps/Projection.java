// Stands in for the AMap SDK: a linear screen mapping around the camera target, 256 * 2^zoom pixels per 360 degrees.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
	private final LatLng target;
	private final double scale;
	private final int centerX;
	private final int centerY;

	Projection(CameraPosition camera, int centerX, int centerY) {
		target = camera.target;
		// Zoom 10 gives about 728 px a degree; the SDK uses Mercator.
		scale = 256 * Math.pow(2, camera.zoom) / 360;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public Point toScreenLocation(LatLng latLng) {
		return new Point((int) Math.round(centerX + (latLng.longitude - target.longitude) * scale),
				(int) Math.round(centerY - (latLng.latitude - target.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(target.latitude - (point.y - centerY) / scale, target.longitude + (point.x - centerX) / scale);
	}
}
