/*
 * Places a draggable marker for an address on a map and returns the chosen coordinates to the
 * caller. The address is the district plus the detail text from the intent; setupMapListeners
 * geocodes it asynchronously, and onGeocodeSearched stores the first match in location and draws
 * the marker there. The location field is shared: activate may seed it from the last known fix, a
 * marker drag overwrites it, and finish(View) sends it back as lat and lon extras. The MapView
 * follows the activity's create, resume, pause, save and destroy calls, and onPause also stops
 * location updates.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMap.OnMarkerDragListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.util.ToastUtil;

public class ManageAddressDetailInMap extends GestureActivity implements
		LocationSource, AMapLocationListener, OnClickListener,
		OnInfoWindowClickListener, OnMapClickListener, OnMapLoadedListener,
		OnMarkerClickListener, OnMarkerDragListener, InfoWindowAdapter, OnGeocodeSearchListener {
    /**
     * Clears what is drawn on the map, fetches the map from the view again and re-registers the
     * listeners, which also starts a fresh geocoding query so the marker is drawn again.
     */
    public void toRecover(View view){
    	if (map != null){
    		map.clear();
    	}
    	map = mapView.getMap();
    	setupMapListeners();
    }
	/**
	 * Set by activate and cleared by deactivate; while it is set, each fix from the location
	 * manager is passed on to the map's my-location layer.
	 */
	private LocationSource.OnLocationChangedListener changeListener;
	private AMapLocation lastLocation = null;
	private LocationManagerProxy locationManager;
	private MapView mapView;
	private AMap map;
	private String distinct;
	private String addressDetail;
	private LatLonPoint location;
	private Marker marker;
	private GeocodeSearch geocodeSearch;
    private MyLocationStyle locationStyle;
	/**
	 * Camera target that onMapLoaded uses, at zoom 11, while location is still null.
	 */
	private static final LatLng DEFAULT_CENTER = new LatLng(31.220940, 121.420341);

	public void finish(View view){
		// The address extra holds only the detail text, not the district prefix used for
		// geocoding.
		Intent data = new Intent();
		data.putExtra("address", addressDetail);
		// location is set by geocoding, by a marker drag or by the last known fix. If none of
		// these has happened, nothing is returned and the screen stays open.
		if (location == null) {
			ToastUtil.show(this, R.string.no_result);
			return;
		}
		data.putExtra("lat", location.getLatitude());
		data.putExtra("lon", location.getLongitude());
		Log.v("lat", location.getLatitude()+"");
		Log.v("lon", location.getLongitude()+"");
		setResult(Activity.RESULT_OK, data);
		this.finish();
	}
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// Runs once, because later calls find map already set. createLocationStyle must come
		// before setupMapListeners, which applies locationStyle to the map; toRecover reuses that
		// style without creating it again.
		if (map == null) {
			map = ((MapView) mapView).getMap();
			createLocationStyle();
			setupMapListeners();

		}
	}
	
	/**
	 * 显示目标位置的marker和信息框
	 * @param locationPoint 位置
	 */
	private void showLocation(LatLonPoint locationPoint) {
		// The marker's title is distinct + addressDetail, which renderInfoWindow shows in orange;
		// the marker is draggable so the user can adjust the point.
		if (locationPoint != null) {
			// 定义Marker
			double latitude = locationPoint.getLatitude();
			double longitude = locationPoint.getLongitude();
			MarkerOptions options = new MarkerOptions()
					.position(new LatLng(latitude, longitude))
					.title(distinct + addressDetail)
					.snippet("#content#")
					.perspective(true)
					.draggable(true)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark));
			marker = map.addMarker(options);
		}
		
		// 设置中心点
		LatLng mapCenter = new LatLng(location.getLatitude(),
				location.getLongitude());
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 13));
	}
	
	/**
	 * 注册地图监听并按地址发起地理编码查询
	 */
	private void setupMapListeners() {
		// The style is applied before the my-location layer is enabled below; registering this
		// activity as the location source makes the map call activate and deactivate.
		map.setMyLocationStyle(locationStyle);
		// Register map listener
		map.setOnMapLoadedListener(this);
		map.setLocationSource(this);
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);
		map.setOnMapClickListener(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        map.setOnMarkerDragListener(this);
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		
        // With the city left null, the address string alone decides the match; the answer arrives
        // later in onGeocodeSearched through the listener set above.
        GeocodeQuery query = new GeocodeQuery(distinct+addressDetail, null);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocodeSearch.getFromLocationNameAsyn(query);
	}
    private void createLocationStyle() {
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        locationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        locationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
    }
	public void cancel(View view) {
		this.finish();
	}

	/**
	 * 定义InfoWinow窗口
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(
				R.layout.custom_info_contents, null);
		renderInfoWindow(marker, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A non-null view from getInfoWindow supplies the whole window frame, so the map uses it
		// instead of getInfoContents.
		View infoWindow = getLayoutInflater().inflate(
				R.layout.custom_info_window, null);

		renderInfoWindow(marker, infoWindow);

		return infoWindow;
	}

	/**
	 * 渲染InfoWindow
	 */
	public void renderInfoWindow(Marker marker, View view) {
		// Fills the info layout so that only the title shows: the title in orange at 20sp, both
		// snippet lines set empty whatever the snippet holds, and the right image and badge
		// hidden.
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		TextView imageUi = (TextView) view.findViewById(R.id.image_right);
		imageUi.setVisibility(View.GONE);
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.rgb(254, 131, 0)),
					0, titleText.length(), 0);
			titleUi.setTextSize(20);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet1));
		snippetUi.setText("");
		snippetUi = ((TextView) view.findViewById(R.id.snippet2));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0,
					snippetText.length(), 0);
			snippetUi.setTextSize(15);
			snippetUi.setText("");
		} else {
			snippetUi.setText("");
		}

		View badge = view.findViewById(R.id.badge);
		badge.setVisibility(View.GONE);
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// A location manager is created only when none exists, and deactivate nulls it, so updates
		// are requested once per activation. Updates use a 5000 ms interval and a 10 m minimum
		// distance and are delivered to onLocationChanged(AMapLocation).
		changeListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationUpdates(
					"lbs", 5000, 10, this);
			
			AMapLocation l = locationManager
					.getLastKnownLocation("lbs");
			
			// A geocoded or dragged location is not overwritten. The last known fix is used only
			// as a first guess, and a null fix here is skipped.
			if (location == null && l != null) {
				location = new LatLonPoint(l.getLatitude(), l.getLongitude());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the clearMap button is handled; it removes drawn items without running geocoding
		// again, unlike toRecover.
		switch (v.getId()) {
		case R.id.clearMap:
			if (map != null) {
				map.clear();
			}
			break;

		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_manage_address_detail_in_map);

		mapView = (MapView) this.findViewById(R.id.map);
		// The MapView must receive onCreate with the saved state before initMap calls getMap.
		mapView.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		addressDetail = intent.getStringExtra("addressDetail");
		distinct = intent.getStringExtra("distinct");
		// The extras are read before initMap because setupMapListeners builds the geocode query
		// from distinct and addressDetail.
		initMap();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Code 0 is treated as success and any other code is reported as a network error. On
		// success only the first candidate is used, and it replaces any earlier location,
		// including a seeded last-known fix.
		if(rCode == 0){
			if(result != null && result.getGeocodeAddressList() != null 
					&& result.getGeocodeAddressList().size() > 0){
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				location = address.getLatLonPoint();
				showLocation(location);
				Log.v("lat", location.getLatitude()+"");
				Log.v("lon", location.getLongitude()+"");
			}else{
				ToastUtil.show(this, R.string.no_result);
			}
		}else{
			ToastUtil.show(this, R.string.error_network);
		}
	}
	
	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * 位置变更触发函数
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (changeListener != null) {
			// Passing the fix on moves the my-location dot; the location field is not touched, so
			// later fixes do not change the point that is returned.
			changeListener.onLocationChanged(location);
		}
		lastLocation = location;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap anywhere on the map reopens the marker's info window, which onInfoWindowClick
		// hides.
		if (marker != null) {
			marker.showInfoWindow();
		}
	}
	
	@Override
	public void onMapLoaded() {
		// If no point is known when the map finishes loading, the camera falls back to
		// DEFAULT_CENTER at zoom 11; otherwise it centres on the point at zoom 13.
		if (location == null) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, 11));
		} else {
			LatLng mapCenter = new LatLng(location.getLatitude(),
					location.getLongitude());

			map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 13));
		}
	}
	
	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false lets the map run its default marker-click handling.
		return false;
	}

	@Override
	public void onMarkerDrag(Marker arg0) {
		
	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {
		// The dropped position becomes the point that finish(View) returns; the marker title still
		// shows the original address.
		LatLng position = arg0.getPosition();
		location = new LatLonPoint(position.latitude, position.longitude);
	}
	
	@Override
	public void onMarkerDragStart(Marker arg0) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// deactivate releases the location manager and nulls it, so a later activate call builds a
		// new one and requests updates again.
		deactivate();
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 保存当前状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 定位状态变化回调
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * 停用定位
	 */
	@Override
	public void deactivate() {
		// changeListener is nulled first so no further fix is passed on; with no manager, only the
		// fields are reset.
		changeListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}
}
