/*
 * Receives location results from the AMap SDK and copies them into the shared AppConfig as
 * coordinates, a region string, the street part of the description and a default city. It also
 * records on the application whether a result was found, and it keeps the last result for
 * LocationTimeoutTask. Only the AMapLocation callback does any work; the plain Android callbacks
 * are empty.
 */
package com.talvovan.carrywatermall.common;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.model.AppConfig;

public final class LocationChangeListener implements AMapLocationListener {
	private AMapLocation lastLocation;
	private String city;
	private BaseApplication app;

	public LocationChangeListener(Context context) {
		app = (BaseApplication) context.getApplicationContext();
	}

	public final AMapLocation getLastLocation() {
		return lastLocation;
	}

	public final void onLocationChanged(Location location) {
	}

	public final void onProviderDisabled(String provider) {
	}

	public final void onProviderEnabled(String provider) {
	}

	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * A null result only clears the found flag and leaves AppConfig as it was.
	 */
	public final void onLocationChanged(AMapLocation location) {
		if (location != null) {
			app.setLocationFound(true);
			lastLocation = location;
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String street = "";
			Bundle bundle = location.getExtras();
			if (bundle != null) {
				bundle.getString("citycode");
				street = bundle.getString("desc");
			}
			AppConfig.getInstance().setLatitude(geoLat);
			AppConfig.getInstance().setLongitude(geoLng);
			String defaultCity = "北京市";
			if (location.getProvince() != null) {
				// The region is province, city and district joined by spaces. Street is the desc
				// extra with spaces removed and each of those names cut out, so "Prov City Dist
				// Main Rd" becomes "ProvCityDistMainRd" and then "MainRd".
				city = location.getProvince() + " "
						+ location.getCity() + " " + location.getDistrict();
				street = street.replaceAll(" ", "");
				// \\Q and \\E quote the name so that its characters are matched literally and not
				// as regex syntax.
				street = street.replaceAll(
						"\\Q" + location.getProvince() + "\\E", "");
				street = street.replaceAll("\\Q" + location.getCity() + "\\E", "");
				street = street.replaceAll("\\Q" + location.getDistrict() + "\\E", "");
			} else {
				city = (location.getCity() == null ? "" : location.getCity() + " ")
						+ location.getDistrict();
				street = street.replaceAll(" ", "");
				street = street.replaceAll(
						"\\Q" + location.getCity() + "\\E", "");
				street = street.replaceAll("\\Q" + location.getDistrict() + "\\E", "");
			}
			// The default city is the province if there is one, otherwise a non-empty city,
			// otherwise the fixed value set above.
			if (location.getProvince() != null) {
				defaultCity = location.getProvince();
			} else if (location.getCity() != null && !location.getCity().equals("")) {
				defaultCity = location.getCity();
			}
			AppConfig.getInstance().setDefaultAddress(city);
			AppConfig.getInstance().setStreet(street);
			AppConfig.getInstance().setDefaultCity(defaultCity);
		} else {
			app.setLocationFound(false);
		}
	}
}
