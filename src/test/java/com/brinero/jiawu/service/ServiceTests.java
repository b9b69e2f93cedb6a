package com.brinero.jiawu.service;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/** What the service tests share beyond AppTestSupport. */
final class ServiceTests {

	private ServiceTests() {
	}

	/** A network fix at the place, its province and city named as a fix names them, granted and delivered. */
	static void locate(String city, double lat, double lng) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		Bundle address = new Bundle();
		address.putString("province", city);
		address.putString("city", city);
		fix.setExtras(address);
		// The shadow keeps this as the network provider's last known fix and hands it to listeners
		// already registered for it.
		shadowOf(locations).simulateLocation(fix);
	}
}
