package com.brinero.jiawu.activity.service;

class PeripheryLoadRunnable implements Runnable {
    final ServicePeripheryActivity activity;
    private final String keyword;
    PeripheryLoadRunnable(ServicePeripheryActivity servicePeripheryActivity, String s) {
        this.activity = servicePeripheryActivity;
        this.keyword = s;
    }

    public void run() {
        // Runs off the UI thread. The detail is stored before the message, so the handler can read
        // it.
        this.activity.detail = this.activity.dataSource.getDetail(keyword);

        if (this.activity.detail != null) {
            // 0 means a detail was found and 1 means null.
            this.activity.detailCallback.sendEmptyMessage(0);
        } else {
            this.activity.detailCallback.sendEmptyMessage(1);
        }
    }
}
