/*
 * Lets the user pick a delivery location on an AMap map and returns it to the calling activity.
 * Enabling the map's location layer calls activate, which starts AMap location updates. Each
 * non-null fix is passed to the map's location dot and registers this activity as the camera
 * listener. When a camera move finishes, a marker is placed at the map centre and a
 * reverse-geocode query for that point is sent. onRegeocodeSearched then fills currentPlace,
 * address and city, retitles the marker and starts a drop animation. The confirm button returns
 * the last centre coordinates and those strings with RESULT_OK.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;

public class GaoDeMapActivity extends BaseActivity implements
		OnClickListener, AMapLocationListener, InfoWindowAdapter,
		OnCameraChangeListener,LocationSource,OnGeocodeSearchListener {
	// The main component of the mapping.
	private AMap map;

	// Manage the map's life cycle.
	private MapView mapView;

	// The elements in location-oriented services.
	private OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	
	private LatLonPoint searchPoint;
	private ImageView centerPointView;
	private Marker marker;
	private MarkerOptions markerOptions;
	/**
	 * These hold the centre of the last finished camera move and stay null until a move finishes.
	 */
	private Double selectedLatitude;
	private Double selectedLongitude;
	/**
	 * Fallback coordinates from the "latitude" and "longitude" extras, 0.1 when absent. They are
	 * written into incoming fixes when LocationHandler.shouldUseDefaultLocation() is true.
	 */
	private Double defaultLatitude;
	private Double defaultLongitude;
	private String city;
	private String address;
	private String currentPlace;
	/**
	 * Cleared in onDestroy, so fixes arriving after destruction are no longer overridden with the
	 * default coordinates.
	 */
	private boolean active = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gaode_map_activity);
		
		mapView = (MapView) findViewById(R.id.map);
		centerPointView = (ImageView)findViewById(R.id.center_point);
		// The saved state is forwarded to the MapView before getMap is called. The lifecycle
		// methods below forward onResume, onPause, onSaveInstanceState and onDestroy in the same
		// way.
		mapView.onCreate(savedInstanceState);
		
		defaultLatitude = this.getIntent().getDoubleExtra("latitude", 0.1);
		defaultLongitude = this.getIntent().getDoubleExtra("longitude", 0.1);
		LinearLayout layout = (LinearLayout)this.findViewById(R.id.map_title);
		Button left_btn = (Button)layout.findViewById(R.id.water_left_button);
		left_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_return_button));
		left_btn.setOnClickListener(this);
		
		TextView title = (TextView)layout.findViewById(R.id.middle_title);
		title.setText("选择配送位置");
		Button right_btn = (Button)layout.findViewById(R.id.water_right_button);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setBackgroundColor(getResources().getColor(R.color.navgation_title_color));
		right_btn.setTextColor(getResources().getColor(R.color.bg_white));
		right_btn.setText("确定");
		right_btn.setOnClickListener(this);
		
		if (map == null) {
			map = mapView.getMap();
			map.setMyLocationRotateAngle(180);
			// Using this activity as the location source and enabling the location layer is what
			// makes the map call activate and deactivate.
			map.setLocationSource(this);// 设置定位监听
			map.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
			map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			map.setInfoWindowAdapter(this);
			
		}

		// Only the zoom level is set here, to 14; the camera target is left where the map puts it.
		CameraUpdate update = CameraUpdateFactory.zoomTo(14);
		
		map.moveCamera(update);
	
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
		mapView.onDestroy();
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// While the map is dragged, the previous marker is hidden and the fixed centre image is
		// shown instead, so the pin appears to stay in the middle.
		if(marker != null){
			marker.setVisible(false);
		}		
		centerPointView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Each finished move clears all overlays and adds a fresh draggable marker at the new
		// centre. It records that centre before any address is known.
		searchPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
		
		map.clear();
		LatLng latlng = toLatLng(searchPoint);
		markerOptions = new MarkerOptions();
		markerOptions.position(latlng);
		// This title is overwritten a few lines below by the placeholder text, and later by the
		// geocoded address.
		markerOptions.title("北京市").snippet("");
		markerOptions.perspective(true);
		markerOptions.draggable(true);// 设置Marker可拖动
		markerOptions.anchor(0.5f, 0.5f);// 设置Marker锚点
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.map_arrow));
		
		marker = map.addMarker(markerOptions);
		centerPointView.setVisibility(View.GONE);
		marker.setTitle("正在获取位置...");
		marker.showInfoWindow();
		selectedLatitude = position.target.latitude;
		selectedLongitude = position.target.longitude;
		
		// A new GeocodeSearch is created on every move. The query covers a 200 metre radius around
		// the point in AMap coordinates, and the answer arrives later in onRegeocodeSearched.
		GeocodeSearch geocodeSearch = new GeocodeSearch(GaoDeMapActivity.this);
        geocodeSearch.setOnGeocodeSearchListener(this);
       
        
		RegeocodeQuery query = new RegeocodeQuery(searchPoint, 200,GeocodeSearch.AMAP);
		
		geocodeSearch.getFromLocationAsyn(query); // 设置异步逆地理编码请求      
		
	}

	

/**
 * 地图定位的回调
 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The first call creates one LocationManagerProxy that requests "lbs" updates every 5000
		// ms or 10 m. Later calls only replace the stored listener.
		locationListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationUpdates("lbs", 5000, 10, this);
		}
		
		System.out.println("mAMapLocationManager是否为空-----------"+locationManager);
	}

	@Override
	public void deactivate() {
		 // Stops updates and drops the manager. Once the manager is null, repeated calls only
		 // clear the listener. Both onKeyDown and onClick call this method.
		 locationListener = null;
		    if (locationManager != null) {
		    	locationManager.removeUpdates(this);
		    	locationManager.destory();
		    }
		    locationManager = null;

	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// If default location is requested and the activity is alive, the fix's coordinates are
		// replaced before the dot is drawn. For example, extras 31.2 and 121.5 place the dot there
		// whatever the real position is. The location arrow is turned to the camera bearing.
		// Because the camera listener is registered here, camera callbacks start only after the
		// first fix.
		if (locationListener != null && aLocation != null){
			if (LocationHandler.shouldUseDefaultLocation() && active) {
				aLocation.setLatitude(defaultLatitude);
				aLocation.setLongitude(defaultLongitude);
			}
			locationListener.onLocationChanged(aLocation);// 显示系统小蓝点
			float bearing=map.getCameraPosition().bearing;
            map.setMyLocationRotateAngle(bearing);
           
			map.setOnCameraChangeListener(GaoDeMapActivity.this);
		}		
	}

	/**
	 * 逆地理编码回调
	 */

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}



	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// rCode 0 with a formatted address is the success path. 27 shows the network-error string,
		// 32 the key-error string, and any other code the generic error.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress()
						.getFormatAddress();
				RegeocodeAddress regeocodeAdress = result.getRegeocodeAddress();
				// currentPlace joins province, city and district with spaces. address is the
				// formatted address with spaces removed and those names cut out; the \Q...\E
				// quoting makes characters in a name match literally. For example, "广东省深圳市南山区科技园"
				// becomes "科技园". When the city is empty, only the province and district are used.
				if (!regeocodeAdress.getCity().equals("")) {
					currentPlace = regeocodeAdress.getProvince() + " "
							+ regeocodeAdress.getCity() + " "
							+ regeocodeAdress.getDistrict();
					address = addressName.replaceAll(" ", "")
							.replaceAll("\\Q" + regeocodeAdress.getProvince() + "\\E", "")
							.replaceAll("\\Q" + regeocodeAdress.getCity() + "\\E", "")
							.replaceAll("\\Q" + regeocodeAdress.getDistrict() + "\\E", "");
				}else {
					currentPlace = regeocodeAdress.getProvince() + " "
							+ regeocodeAdress.getDistrict();
					address = addressName.replaceAll(" ", "")
							.replaceAll("\\Q" + regeocodeAdress.getProvince() + "\\E", "")
							.replaceAll("\\Q" + regeocodeAdress.getDistrict() + "\\E", "");
				}
				// This uses the marker field, which is always the one the latest
				// onCameraChangeFinish created.
				centerPointView.setVisibility(View.GONE);
				marker.setTitle(address);
				final Marker dropMarker = marker;
		        final LatLng endLatLng=toLatLng(searchPoint);
		        final Handler handler = new Handler();
		        final long start = SystemClock.uptimeMillis();
		        // The drop starts 100 screen pixels above the marker's target, converted back to
		        // map coordinates. MarkerMoveRunnable then moves the marker toward the end point
		        // on this handler, timed from start with a bounce interpolation.
		        Projection proj = map.getProjection();
		        Point startPoint = proj.toScreenLocation(endLatLng);
		        startPoint.offset(0, -100);
		        final LatLng startLatLng = proj.fromScreenLocation(startPoint);

		        final BounceInterpolator interpolator = new BounceInterpolator();
		        handler.post(new MarkerMoveRunnable(GaoDeMapActivity.this,start,interpolator,
		        		endLatLng,startLatLng,dropMarker,handler));
				// city prefers the province name and falls back to the city name. If both are
				// empty, the previous value is kept.
				if(!regeocodeAdress.getProvince().equals("")){
					city = regeocodeAdress.getProvince();
				}else if(!regeocodeAdress.getCity().equals("")){
					city = regeocodeAdress.getCity();
				}
			} else {
				Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT)
						.show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT)
			.show();
		} else if (rCode == 32) {
			Toast.makeText(this, R.string.error_key, Toast.LENGTH_SHORT)
			.show();
		} else {
			Toast.makeText(this, R.string.error_other,
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
	

	/**
	 * Transform the geographical coordinate point into a latitude and longitude
	 * based coordinate point.
	 */
	private static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * Set the function of the hardware Back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first Back press, location updates stop and this screen finishes with the slide
		// animation. The event is still passed to the default handler afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			deactivate();
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode,event);
	}

	// Customize the functions of the map's buttons.
	@Override
	public void  onClick(View view) {
		// The left button finishes without setting a result.
		if(view.getId() == R.id.water_left_button){
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}else if(view.getId() == R.id.water_right_button){
			// The right button returns the coordinates as Double extras, plus city, address and
			// currentplace. These stay null until a camera move and a reverse geocode have
			// completed.
			Intent intent = new Intent();
			intent.putExtra("latitude", this.selectedLatitude);
			intent.putExtra("longitude", this.selectedLongitude);
			System.out.println("lat:"+this.selectedLatitude);
			System.out.println("lgt:"+this.selectedLongitude);
			intent.putExtra("city", this.city);
			intent.putExtra("address", this.address);
			intent.putExtra("currentplace", this.currentPlace);
			this.setResult(RESULT_OK, intent);
			this.finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		// This runs for either button, so location updates stop after finish() has been called.
		this.deactivate();
		
	}

	/**
	 * Fill the view related to the marker.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		// Both info-window callbacks inflate their own layout and fill it the same way through
		// fillInfoView.
		View infoContent = getLayoutInflater().inflate(
				R.layout.custom_info_contents, null);
		fillInfoView(marker, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
		fillInfoView(marker, infoWindow);
		return infoWindow;
	}

	/**
	 * Fill the attributes of the marker.
	 */
	private static void fillInfoView(Marker marker, View infoView) {
		// Only the marker title is shown; the snippet view is always hidden, whatever the marker's
		// snippet holds.
		String title = marker.getTitle();
		TextView titleView = ((TextView) infoView.findViewById(R.id.title));
		titleView.setText(title);

		TextView snippetView = ((TextView) infoView.findViewById(R.id.snippet));
		snippetView.setVisibility(View.GONE);
	}

}
