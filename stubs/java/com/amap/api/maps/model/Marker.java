// Stand-in for the AMap maps SDK's marker: holds its options; its info window is the adapter's view shown in the map view.
package com.amap.api.maps.model;

public final class Marker {

	/** What the map does when a marker's info window is shown or hidden. */
	public interface Host {
		void showInfoWindow(Marker marker);

		void hideInfoWindow(Marker marker);
	}

	private final MarkerOptions options;
	private final Host host;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options, Host host) {
		this.options = options;
		this.host = host;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		host.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		if (infoWindowShown) {
			infoWindowShown = false;
			host.hideInfoWindow(this);
		}
	}
}
