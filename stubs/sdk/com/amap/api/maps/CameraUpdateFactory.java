// Stands in for the AMap SDK: makes camera moves.
package com.amap.api.maps;

public class CameraUpdateFactory {
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
