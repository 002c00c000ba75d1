// Stands in for the AMap SDK: the map's UI switches (nothing is drawn).
package com.amap.api.maps;

public class UiSettings {
	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
