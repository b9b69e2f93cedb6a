package com.brinero.jiawu.overall.helper;

import android.location.Location;

/**
 * 定位回调接口
 *
 */
public interface LocationCallback {

	/**
	 * 定位的结果
	 * @param location
	 */
	void onLocationResult(Location location);
}
