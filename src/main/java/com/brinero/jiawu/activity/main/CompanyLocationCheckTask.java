/*
 * Background job that sends CompanyLoginActivity's longitude, latitude and city, with
 * Apps.avatarUrl, to the map service. It reports the outcome to the activity's handler as what = 3
 * on success or what = 4 on failure.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.brinero.jiawu.map.MapPostHttp;
import com.brinero.jiawu.overall.conf.Apps;

class CompanyLocationCheckTask implements Runnable {
    final CompanyLoginActivity activity;

    CompanyLocationCheckTask(CompanyLoginActivity companyLoginActivity) {
        activity = companyLoginActivity;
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
            // Any exception from building the client, converting the coordinates or the request
            // counts as failure, so the handler always gets exactly one message.
            locationOk = false;
            e.printStackTrace();
        }
        if (locationOk) {
            msg.what = 3;
        } else {
            msg.what = 4;
        }
        activity.handler.sendMessage(msg);
    }
}
