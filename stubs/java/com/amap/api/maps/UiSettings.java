// Stand-in for the AMap maps SDK's UI settings: holds what the caller sets.
package com.amap.api.maps;

public final class UiSettings {

	private boolean myLocationButtonEnabled;

	/**
	 * Stored only; no locate button appears.
	 */
	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
