/*
 * Fetches the full work list through the activity's data loader, saves it and publishes it in
 * Apps.receivedMessages. A null result leaves both the store and the shared field untouched.
 */
package com.brinero.jiawu.activity.service;

import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

class CityListRunnable implements Runnable {
    final ServiceMainActivity activity;
    CityListRunnable(ServiceMainActivity serviceMainActivity) {
        this.activity = serviceMainActivity;
    }

    @Override
    public void run() {
        List list = activity.dataLoader.getAllWorks();
        if (list != null) {
            activity.dataLoader.saveWorks(list);
            Apps.receivedMessages = list;
        }
    }
}
