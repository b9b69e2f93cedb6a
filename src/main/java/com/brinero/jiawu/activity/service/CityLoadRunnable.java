/*
 * Loads the city list on a worker thread into activity.cityList and reports the outcome to the
 * handler: what 0 when a list came back, what 1 when it was null.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

import com.brinero.jiawu.overall.helper.AreaHelper;

class CityLoadRunnable implements Runnable {
    final ServiceMainActivity activity;
    CityLoadRunnable(ServiceMainActivity serviceMainActivity) {
        this.activity = serviceMainActivity;
    }

    public void run() {
        AreaHelper cell = new AreaHelper(activity.context);
        activity.cityList = cell.getCityInfoList();
        Message msg = new Message();
        if (activity.cityList != null) {
            msg.what = 0;
        } else {
            msg.what = 1;
        }
        // cityList is assigned before the message is sent, so the handler reads the new value.
        activity.handler.sendMessage(msg);
    }
}
