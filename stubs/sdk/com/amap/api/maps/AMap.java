// Stands in for the AMap SDK: the map's camera, markers and my-location layer as plain state.
package com.amap.api.maps;

import java.util.ArrayList;
import java.util.List;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {
	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0);
	private OnCameraChangeListener cameraListener;
	private InfoWindowAdapter infoWindowAdapter;
	private LocationSource locationSource;
	private Location myLocation;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	AMap(View view) {
		this.view = view;
	}

	public void moveCamera(CameraUpdate update) {
		camera = new CameraPosition(update.target != null ? update.target : camera.target, update.zoom, camera.bearing);
		if (cameraListener != null) {
			cameraListener.onCameraChange(camera);
			cameraListener.onCameraChangeFinish(camera);
		}
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	// The first fix centres the camera later, as the SDK's animation does, so a listener set just after sees it.
	public void setMyLocationEnabled(boolean enabled) {
		// Disabling does nothing in this stub, whereas the SDK calls deactivate on the location
		// source.
		if (enabled) {
			locationSource.activate(new OnLocationChangedListener() {
				@Override
				public void onLocationChanged(final Location location) {
					if (myLocation == null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
							}
						});
					}
					myLocation = location;
				}
			});
		}
	}

	/**
	 * The angle is ignored in this stub; the SDK turns the my-location marker to it.
	 */
	public void setMyLocationRotateAngle(float angle) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth() / 2, view.getHeight() / 2);
	}
}
