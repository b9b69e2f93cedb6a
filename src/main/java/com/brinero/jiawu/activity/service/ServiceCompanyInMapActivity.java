/*
 * Shows a company's location on an AMap map, using values passed in the intent. onCreate creates
 * the MapView, and initMap fetches the map once, registers this activity for map events and starts
 * an asynchronous geocode of intermediaryAddress within Apps.city. onGeocodeSearched takes the
 * first match as location, adds the marker and centers on it. onMapLoaded centers on location if
 * it is already known, and on a fixed default point otherwise. renderInfoWindow draws info windows
 * from the intent's name, address and photo, and lifecycle calls are forwarded to the MapView.
 */
package com.brinero.jiawu.activity.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.util.ToastUtil;

public class ServiceCompanyInMapActivity extends GestureActivity implements View.OnClickListener,
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
		AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {

	/**
	 * Used by onMapLoaded at zoom 11 when geocoding has not yet produced a location.
	 */
	private static final LatLng defaultLocation = new LatLng(31.22094, 121.420341);
	private AMap map;

	private Marker selectedMarker;
	private GeocodeSearch geocodeSearch;

	private LatLonPoint location;
	private MapView mapView;

	/**
	 * The null check stops the listeners and the geocode request from being set up twice.
	 */
	private void initMap() {
		if (map == null) {
			map = mapView.getMap();
			setupMapListeners();
		}
	}

	/**
	 * The snippet is a placeholder: renderInfoWindow shows the intent's address whenever a snippet
	 * is present. Afterwards the camera centers on location at zoom 13.
	 */
	private void addCompanyMarker(LatLonPoint location) {
		if (location != null) {
			selectedMarker = map.addMarker(new MarkerOptions().position(
					new LatLng(location.getLatitude(), location.getLongitude()))
					.title(getIntent().getStringExtra("intermediaryName"))
					.snippet("#content#")
					.perspective(true)
					.draggable(true)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.mark)));
		}
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
				location.getLongitude()), 13.0F));
	}

	private void setupMapListeners() {
		map.setOnMapLoadedListener(this); // 设置amap加载成功事件监听器
		map.setLocationSource(this);
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);
		map.setOnMapClickListener(this);
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// The address is looked up within Apps.city, and the answer arrives later in
		// onGeocodeSearched.
		GeocodeQuery query = new GeocodeQuery(getIntent().getStringExtra("intermediaryAddress"), Apps.city);
		geocodeSearch.getFromLocationNameAsyn(query);
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// not used
	}

	public void cancel(View v) {
		finish();
	}

	@Override
	public void deactivate() {
		// not used
	}

	@Override
	public View getInfoContents(Marker marker) {
		View view = getLayoutInflater().inflate(R.layout.custom_info_contents,
				null);
		renderInfoWindow(marker, view);
		return view;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = getLayoutInflater().inflate(R.layout.custom_info_window,
				null);
		renderInfoWindow(marker, view);
		return view;
	}

	@Override
	public void onClick(View view) {
		// clearMap removes everything from the map, including the company marker that onMapClick
		// refers to.
		switch (view.getId()) {

		case R.id.clearMap:
			if (map != null) {
				map.clear();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_company_in_map_activity);
		mapView = (MapView) findViewById(R.id.map);
		// MapView must receive onCreate with the saved state before initMap calls getMap.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// rCode 0 counts as success, and any other code toasts a network error. A null or empty
		// address list toasts no result and leaves location null.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				location = result.getGeocodeAddressList().get(0)
						.getLatLonPoint();

				addCompanyMarker(location);
				Log.v("lat",location.getLatitude() + "");
				Log.v("lon",location.getLongitude() + "");
			} else {
				ToastUtil.show(this, R.string.no_result);
			}

		} else {
			ToastUtil.show(this, R.string.error_network);
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Tapping the map reopens the company marker's info window, and onInfoWindowClick hides it
		// again.
		if (selectedMarker != null) {
			selectedMarker.showInfoWindow();
		}
	}

	@Override
	public void onMapLoaded() {
		// The map may finish loading before or after geocoding, so this centers on the default
		// point until a location exists.
		if (location == null){
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 11.0F));
		}else{
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
					location.getLongitude()), 13.0F));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the click to the map's default handling.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		deactivate();
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}


	/**
	 * The title is drawn in orange at size 20, and snippet1 is always blank. snippet2 shows the
	 * intent's address only when the marker has a snippet; the snippet text itself is never shown.
	 * The badge shows the intent photo with a default placeholder.
	 */
	public void renderInfoWindow(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleTextView = ((TextView) view.findViewById(R.id.title));
		TextView image_right = (TextView) view.findViewById(R.id.image_right);
		image_right.setVisibility(View.GONE);
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(
					new ForegroundColorSpan(Color.rgb(254, 131, 0)), 0,
					titleText.length(), 0);
			titleTextView.setTextSize(20);
			titleTextView.setText(titleText);

		} else {
			titleTextView.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetTextView1 = ((TextView) view.findViewById(R.id.snippet1));
		snippetTextView1.setText("");
		TextView snippetTextView2 = ((TextView) view.findViewById(R.id.snippet2));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(
					new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0,
					snippetText.length(), 0);
			snippetTextView2.setTextSize(15);
			snippetTextView2.setText( getIntent().getStringExtra("intermediaryAddress"));
		} else {
			snippetTextView2.setText("");
		}
		Bitmap downloading = BitmapFactory.decodeResource(getResources(), R.drawable.default_photo);
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.displayWithPlaceholder(getIntent().getStringExtra("intermediaryPhoto"), (ImageView) view.findViewById(R.id.badge), downloading);

	}

}
