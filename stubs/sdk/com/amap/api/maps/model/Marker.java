// Stands in for the AMap SDK: a map marker as plain state.
package com.amap.api.maps.model;

public class Marker {
	private LatLng position;
	private String title;
	private boolean visible = true;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	/**
	 * No info window appears and no adapter is asked, unlike the SDK.
	 */
	public void showInfoWindow() {
	}
}
