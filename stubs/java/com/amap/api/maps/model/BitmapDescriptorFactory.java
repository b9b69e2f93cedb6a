// Stand-in for the AMap maps SDK's icon factory (the plain map stand-in draws no icons).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

	public static final float HUE_RED = 0.0F;

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, -1);
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(0, hue);
	}
}
