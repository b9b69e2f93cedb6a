/*
 * Sends MainActivity's longitude, latitude and city, with Apps.avatarUrl, to the map service, like
 * the company-side check. It reports with different codes: what = 9 on success, what = 8 on
 * failure.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.brinero.jiawu.map.MapPostHttp;
import com.brinero.jiawu.overall.conf.Apps;

class MainLocationCheckTask implements Runnable {
    MainLocationCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean locationOk;
        Message msg = new Message();
        try {
            MapPostHttp map = new MapPostHttp(activity);
            locationOk = map.updateLocation(Apps.avatarUrl,
                    Double.valueOf(activity.longitude),
                    Double.valueOf(activity.latitude),
                    activity.city);
        } catch (Exception e) {
            // Any exception from the client, the coordinate conversion or the request counts as
            // failure, so the handler always gets one message.
            locationOk = false;
            e.printStackTrace();
        }
        if (locationOk) {
            msg.what = 9;

        } else {
            msg.what = 8;
        }
        activity.handler.sendMessage(msg);
    }

    final MainActivity activity;
}
