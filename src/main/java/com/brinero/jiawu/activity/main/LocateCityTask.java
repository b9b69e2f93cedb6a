package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * Resolves the current city name on a pool thread and posts message 4.
 */
class LocateCityTask implements Runnable {
	final MobileAndVerificationActivity activity;

	LocateCityTask(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final AMapLocation location = activity.appComponent.getLastLocation();
		// Fall back to the province when the city is blank; with no location the city is left
		// unchanged.
		if (location != null && CommonUtils.isBlank(location.getCity())) {
			final String provinceName = location.getProvince();
			// Drops the last character of the name, e.g. a five-character province name becomes
			// four characters; an empty or missing province is skipped.
			if (provinceName != null && provinceName.length() > 0)
				activity.city = provinceName.substring(0, provinceName.length() - 1);
		} else if (location != null) {
			final String cityName = location.getCity();
			activity.city = cityName.substring(0, cityName.length() - 1);
		}
		final Message msg = new Message();
		msg.what = 4;
		activity.handler.sendMessage(msg);
	}
}
