// Stand-in for the AMap maps SDK's map: keeps markers, camera and listeners; draws no map.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Host {

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private OnMapLoadedListener mapLoadedListener;
	private OnMapClickListener mapClickListener;
	/**
	 * This stub stores the marker click and drag listeners but never calls them, so no marker tap
	 * or drag reaches the app; AMap calls them when a marker is tapped or dragged.
	 */
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMarkerDragListener markerDragListener;
	private InfoWindowAdapter infoWindowAdapter;
	private LocationSource locationSource;
	private MyLocationStyle myLocationStyle;
	private boolean myLocationEnabled;
	private boolean loaded;
	/**
	 * Fixes from the location source are kept here but never drawn or read back; AMap shows them
	 * as the my-location dot.
	 */
	private Location myLocation;
	private LatLng cameraTarget;
	private float cameraZoom;
	private Marker infoWindowMarker;
	private View infoWindowView;

	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setLocationSource(LocationSource source) {
		if (locationSource != null && myLocationEnabled) {
			locationSource.deactivate();
		}
		locationSource = source;
		if (locationSource != null && myLocationEnabled) {
			locationSource.activate(myLocationListener);
		}
	}

	/** Turns the my-location layer on or off, which starts or stops the location source. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(myLocationListener);
			} else {
				locationSource.deactivate();
			}
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		if (infoWindowMarker != null) {
			infoWindowMarker.hideInfoWindow();
		}
		markers.clear();
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	@Override
	public void showInfoWindow(final Marker marker) {
		if (infoWindowMarker != null && infoWindowMarker != marker) {
			infoWindowMarker.hideInfoWindow();
		}
		removeInfoWindowView();
		infoWindowMarker = marker;
		// With no adapter nothing is shown, though the marker still counts as shown; AMap draws
		// its default window with the title and snippet instead.
		if (infoWindowAdapter == null) {
			return;
		}
		View window = infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window != null) {
			window.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (infoWindowClickListener != null) {
						infoWindowClickListener.onInfoWindowClick(marker);
					}
				}
			});
			infoWindowView = window;
			view.showInfoWindowView(window);
		}
	}

	@Override
	public void hideInfoWindow(Marker marker) {
		if (marker == infoWindowMarker) {
			removeInfoWindowView();
			infoWindowMarker = null;
		}
	}

	private void removeInfoWindowView() {
		if (infoWindowView != null) {
			view.removeView(infoWindowView);
			infoWindowView = null;
		}
	}

	/** The map view calls this once the view is up. */
	void loaded() {
		if (!loaded) {
			loaded = true;
			if (mapLoadedListener != null) {
				mapLoadedListener.onMapLoaded();
			}
		}
	}

	/** A tap on the map view; without a projection it reports the camera's target. */
	void clicked() {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(cameraTarget);
		}
	}

	void destroyed() {
		if (locationSource != null && myLocationEnabled) {
			locationSource.deactivate();
		}
		myLocationEnabled = false;
	}
}
