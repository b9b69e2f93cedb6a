package com.brinero.jiawu.activity.service;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.brinero.jiawu.overall.util.CommonUtils;

class LocationRunnable implements Runnable {
    final ServiceMainActivity activity;
    LocationRunnable(ServiceMainActivity serviceMainActivity) {
        this.activity = serviceMainActivity;
    }

    public void run() {
        final AMapLocation location = activity.appSettings.getLastLocation();   //定位地址
        Message message = new Message();
        if (location != null) {
            // Falls back to the province when the city is blank.
            if (CommonUtils.isBlank(location.getCity())) {
                String cit = location.getProvince();
                if (cit != null && cit.length() > 0) {
                    // Drops the last character of the name, so "X市" becomes "X". A one-character
                    // name gives an empty string, and an empty one is skipped.
                    activity.locatedCity = cit.substring(0, cit.length() - 1);
                }
            } else {
                String cit = location.getCity();

                if (cit != null) {
                    activity.locatedCity = cit.substring(0, cit.length() - 1);
                }
            }
        }

        // Message 2 is always sent, even when no location was found, so the activity must cope
        // with an unchanged locatedCity.
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}
