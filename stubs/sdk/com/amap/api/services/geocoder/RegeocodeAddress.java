// Stands in for the AMap SDK: a reverse geocoded address, read from an android.location.Address.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {
	private final Address address;

	RegeocodeAddress(Address address) {
		this.address = address;
	}

	public String getFormatAddress() {
		return address.getAddressLine(0);
	}

	public String getProvince() {
		return address.getAdminArea();
	}

	public String getCity() {
		return address.getLocality();
	}

	public String getDistrict() {
		return address.getSubLocality();
	}
}
