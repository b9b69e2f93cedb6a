/*
 * Looks up one record by keyword through orderService and stores it in memberRecord. It signals
 * detailCallback with 0 when a record was found, or 1 when the lookup returned null.
 */
package com.brinero.jiawu.activity.service;

class PeripheryLoadRunnable implements Runnable {
    final ServicePeripheryActivity activity;
    private final String keyword;
    PeripheryLoadRunnable(ServicePeripheryActivity servicePeripheryActivity, String s) {
        this.activity = servicePeripheryActivity;
        this.keyword = s;
    }

    public void run() {
        this.activity.memberRecord = this.activity.orderService.findOrder(keyword);

        // The field is set before the message is sent, so fillDetail reads the new record.
        if (this.activity.memberRecord != null) {
            this.activity.detailCallback.sendEmptyMessage(0);
        } else {
            this.activity.detailCallback.sendEmptyMessage(1);
        }
    }
}
