/*
 * Fetches the remote work types for Apps.city into the activity's types field. It posts what 1 to
 * its handler when a list came back, or 2 when the fetch returned null, and ServiceTypeHandler
 * maps these to the list and error views.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;

class ServiceTypeLoadRunnable implements Runnable {
    final ServiceTypeActivity activity;

    ServiceTypeLoadRunnable(ServiceTypeActivity serviceTypeActivity) {
        this.activity = serviceTypeActivity;
    }

    @Override
    public void run() {
        this.activity.types = this.activity.workBusiness.getRemoteWorks(Apps.city);
        Message message = new Message();
        if (this.activity.types != null) {
            message.what = 1;
            this.activity.handler.sendMessage(message);
        } else {
            message.what = 2;
            this.activity.handler.sendMessage(message);
        }
    }
}
