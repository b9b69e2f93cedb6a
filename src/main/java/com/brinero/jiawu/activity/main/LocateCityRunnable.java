package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * Derives the city from the current location and then posts 4.
 */
class LocateCityRunnable implements Runnable {

	final PersonRegisterActivity activity;

	LocateCityRunnable(PersonRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AMapLocation location = activity.appState.getLastLocation();
		// Falls back to the province when the city is blank. The last character is dropped, so
		// "ABC" becomes "AB". With no location the city is left unchanged.
		if (location != null && CommonUtils.isBlank(location.getCity())) {
			String pv = location.getProvince();
			if (!CommonUtils.isBlank(pv))
				activity.city = pv.substring(0, pv.length() - 1);
		} else if (location != null) {
			String cv = location.getCity();
			activity.city = cv.substring(0, cv.length() - 1);
		}
		Message message = new Message();
		message.what = 4;
		activity.handler.sendMessage(message);
	}

}
