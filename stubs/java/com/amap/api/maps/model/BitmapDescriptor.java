// Stand-in for the AMap maps SDK's marker icon: names a drawable resource or a default hue.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
