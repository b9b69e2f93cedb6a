/*
 * Binder handed to clients that bind to LocationService, giving them the service object so they
 * can call its getters directly.
 */
package com.brinero.jiawu.overall.service;

import android.os.Binder;

/**
 * 定位服务的绑定器,供绑定方取得服务
 */
public class LocationBinder extends Binder {
	private final LocationService service;

	public LocationBinder(LocationService service) {
		this.service = service;
	}

	public LocationService getService() {
		return service;
	}
}
