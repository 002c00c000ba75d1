// Stands in for the AMap SDK: location updates handed on to android.location.LocationManager, addressed by Geocoder;
// a fix that the geocoder names no place for is handed on as null, the SDK's failed location.
package com.amap.api.location;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		String name = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(toAMapLocation(location));
			}
		};
		listeners.put(listener, forward);
		manager.requestLocationUpdates(name, minTime, minDistance, forward, Looper.getMainLooper());
		Location last = manager.getLastKnownLocation(name);
		if (last != null) {
			forward.onLocationChanged(last);
		}
	}

	private AMapLocation toAMapLocation(Location location) {
		Address address = null;
		try {
			List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
				address = found.get(0);
			}
		} catch (IOException e) {
		}
		return address == null ? null : new AMapLocation(location, address);
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			manager.removeUpdates(forward);
		}
	}

	/**
	 * destory does nothing in this stub, unlike the SDK's, which stops location and releases the
	 * proxy; here updates keep coming until removeUpdates is called.
	 */
	public void destory() {
	}
}
