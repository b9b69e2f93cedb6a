/*
 * Bound service whose only binder is created with the service itself and returned on every bind.
 * Each coordinate getter asks the application's LocationHelper for its last fix anew, falling back
 * to the static coordinates in Apps when there is no helper or no fix.
 */
package com.brinero.jiawu.overall.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.LocationHelper;

/**
 * 定位服务:绑定后提供当前经纬度(取应用的LocationHelper定位结果,没有定位时取Apps中保存的经纬度)
 */
public class LocationService extends Service {
	private final LocationBinder binder = new LocationBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private Location getLocation() {
		LocationHelper helper = ((Apps) getApplication()).getDataManager();
		// A null helper is treated like a missing fix, so callers always receive a number rather
		// than an exception.
		return helper == null ? null : helper.getLastLocation();
	}

	public double getLatitude() {
		Location location = getLocation();
		// Latitude and longitude look up the fix separately, so a fix arriving between the two
		// calls can pair values from different fixes.
		return location == null ? Apps.latitude : location.getLatitude();
	}

	public double getLongitude() {
		Location location = getLocation();
		return location == null ? Apps.longitude : location.getLongitude();
	}
}
