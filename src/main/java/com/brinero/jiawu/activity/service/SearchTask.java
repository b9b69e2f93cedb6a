/*
 * Runs the nearby-service search on a worker thread from the map activity's current position,
 * admin city and optional workName. It stores the result in serviceList and posts what 1 on
 * success or 0 on failure to the handler. An exception is caught, the list is cleared and the
 * loader's error text is copied into errorMessage.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

class SearchTask implements Runnable {
    final ServiceMapActivity activity;
    SearchTask(ServiceMapActivity serviceMapActivity) {
        this.activity = serviceMapActivity;
    }

    public void run() {
        Message message = new Message();
        try {
            // A null or empty workName both send null as the work name, so an empty string never
            // reaches the loader.
            if (this.activity.workName == null || this.activity.workName.equals("")) {
                this.activity.serviceList = this.activity.serviceLoader.fetchNearbyUsers(Double.valueOf(this.activity.currentLatLng.longitude), Double.valueOf(this.activity.currentLatLng.latitude), this.activity.adminCity, null);
            } else {
                this.activity.serviceList = this.activity.serviceLoader.fetchNearbyUsers(Double.valueOf(this.activity.currentLatLng.longitude), Double.valueOf(this.activity.currentLatLng.latitude), this.activity.adminCity, this.activity.workName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.serviceList = null;
            this.activity.errorMessage = this.activity.serviceLoader.getErrorMsg();
        }
        // Success is judged only by a non-null list, so an empty list still posts 1.
        if (this.activity.serviceList != null) {
            message.what = 1;
            this.activity.handler.sendMessage(message);
        } else {
            message.what = 0;
            this.activity.handler.sendMessage(message);
        }
    }
}
