/*
 * Reads the last stored key from trafficService, meant to run off the main thread. It posts that
 * key to the activity's handler with what 300, to be shown as the start date.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class TrafficStatsInfoTask implements Runnable {
    final TrafficStatsActivity activity;

    TrafficStatsInfoTask(TrafficStatsActivity activity) {
		this.activity = activity;
	}

    public void run() {
        String startDate = activity.trafficService.getLastKey();
        Message msg = activity.handler.obtainMessage();
        msg.what = 300;
        msg.obj = startDate;
        activity.handler.sendMessage(msg);
    }
}
