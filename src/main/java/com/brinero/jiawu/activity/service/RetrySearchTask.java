/*
 * Repeats the nearby-service search with the current position, admin city and workName, storing
 * the result in serviceList. Any exception clears the list and copies the loader's error text into
 * errorMessage. It posts what 2 on success and 0 on failure, whereas SearchTask uses 1 for
 * success.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

class RetrySearchTask implements Runnable {
    final ServiceMapActivity activity;
    RetrySearchTask(ServiceMapActivity serviceMapActivity) {
        this.activity = serviceMapActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            // Longitude is passed before latitude, in the same order SearchTask uses.
            this.activity.serviceList = this.activity.serviceLoader.fetchNearbyUsers(Double.valueOf(this.activity.currentLatLng.longitude), Double.valueOf(this.activity.currentLatLng.latitude), this.activity.adminCity, this.activity.workName);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.serviceList = null;
            this.activity.errorMessage = this.activity.serviceLoader.getErrorMsg();
        }
        if (this.activity.serviceList != null) {
            message.what = 2;
        } else {
            message.what = 0;
        }

        this.activity.handler.sendMessage(message);
    }
}
