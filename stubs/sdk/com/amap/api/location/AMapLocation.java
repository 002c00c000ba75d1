// Stands in for the AMap SDK: a device location with the address that android.location.Geocoder gives.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
	private String province = "";
	private String city = "";
	private String district = "";

	AMapLocation(Location location, Address address) {
		super(location);
		if (address != null) {
			province = address.getAdminArea();
			city = address.getLocality();
			district = address.getSubLocality();
			Bundle extras = new Bundle();
			extras.putString("citycode", address.getPostalCode());
			extras.putString("desc", address.getAddressLine(0));
			setExtras(extras);
		}
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
