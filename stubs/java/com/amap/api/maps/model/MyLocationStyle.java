// Stand-in for the AMap maps SDK's my-location style: holds what the caller sets.
package com.amap.api.maps.model;

public final class MyLocationStyle {

	BitmapDescriptor icon;
	int strokeColor;
	float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}
}
