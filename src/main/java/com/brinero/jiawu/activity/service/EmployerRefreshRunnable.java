/*
 * When run, restarts the employer list at page 1 by calling the activity's loadData(1).
 */
package com.brinero.jiawu.activity.service;

class EmployerRefreshRunnable implements Runnable {
    final ServiceReleasedEmployerActivity activity;
    EmployerRefreshRunnable(ServiceReleasedEmployerActivity servicePeripheryActivity) {
        this.activity = servicePeripheryActivity;
    }

    @Override
    public void run() {
        this.activity.loadData(1);
    }
}
