// Stands in for the AMap SDK: reverse geocoding handed on to android.location.Geocoder, answered on the main looper.
package com.amap.api.services.geocoder;

import java.io.IOException;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	private final Context context;
	private OnGeocodeSearchListener listener;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	// rCode 0 with no address when nothing is found; 27 (network error) when the geocoder fails.
	public void getFromLocationAsyn(RegeocodeQuery query) {
		LatLonPoint point = query.getPoint();
		RegeocodeAddress address = null;
		int code = 0;
		try {
			// Here the lookup blocks the caller; the SDK searches on another thread.
			List<Address> found = new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				address = new RegeocodeAddress(found.get(0));
			}
		} catch (IOException e) {
			code = 27;
		}
		final RegeocodeResult result = new RegeocodeResult(address);
		final int rCode = code;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRegeocodeSearched(result, rCode);
			}
		});
	}
}
