// Stand-in for the AMap location SDK: hands on to Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> forwarders = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gpsEnabled = true;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** "lbs" is Android's network provider; other names pass through. */
	private static String android(String provider) {
		return LocationProviderProxy.AMapNetwork.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
	}

	public void setGpsEnable(boolean enable) {
		gpsEnabled = enable;
	}

	public boolean isProviderEnabled(String provider) {
		try {
			return manager != null && manager.isProviderEnabled(android(provider));
		} catch (RuntimeException e) {
			return false;
		}
	}

	public AMapLocation getLastKnownLocation(String provider) {
		try {
			Location location = manager == null ? null : manager.getLastKnownLocation(android(provider));
			if (location == null && gpsEnabled && LocationProviderProxy.AMapNetwork.equals(provider)) {
				location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			return location == null ? null : new AMapLocation(location);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * minTime goes to Android as given; the AMap SDK reads -1 as a single fix, which this stub
	 * does not.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationUpdates(provider, minTime, minDistance, listener);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		if (manager == null || listener == null) {
			return;
		}
		removeUpdates(listener);
		LocationListener forwarder = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
				listener.onStatusChanged(p, status, extras);
			}

			@Override
			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			@Override
			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}
		};
		try {
			manager.requestLocationUpdates(android(provider), minTime, minDistance, forwarder, Looper.getMainLooper());
			forwarders.put(listener, forwarder);
		} catch (RuntimeException e) {
			// no such provider or no permission: no fixes arrive
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forwarder = forwarders.remove(listener);
		if (forwarder != null && manager != null) {
			manager.removeUpdates(forwarder);
		}
	}

	public void destroy() {
		for (LocationListener forwarder : forwarders.values()) {
			manager.removeUpdates(forwarder);
		}
		forwarders.clear();
	}

	/** The SDK's older spelling of destroy(). */
	public void destory() {
		destroy();
	}
}
