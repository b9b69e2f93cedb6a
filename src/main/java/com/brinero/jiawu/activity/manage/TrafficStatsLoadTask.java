/*
 * Queries traffic records from two weeks ago through today, meant to run off the main thread. It
 * copies four values from each record into four new lists on the activity, then sends empty
 * message 201 so the charts are rebuilt on the handler's thread.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.model.coupon.traffic.TrafficStat;

import java.util.ArrayList;
import java.util.List;

class TrafficStatsLoadTask implements Runnable {
    final TrafficStatsActivity activity;

    TrafficStatsLoadTask(TrafficStatsActivity activity) {
		this.activity = activity;
	}

    public void run() {
        List<TrafficStat> records = activity.trafficService.queryRecords(activity.twoWeeksAgoDate(), activity.todayDate());
        // New lists are assigned instead of clearing the old ones, so lists the handler may still
        // be reading are not changed underneath it.
        activity.dates = new ArrayList<Long>();
        activity.mobileTraffic = new ArrayList<Long>();
        activity.wifiTraffic = new ArrayList<Long>();
        activity.mobileSeries = new ArrayList<Long>();
        // One value per record goes into each list in query order, so all four lists have the same
        // length and index i in each comes from the same record.
        for (TrafficStat traffic : records) {
        	activity.dates.add(traffic.getTotalMobile());
        	activity.mobileTraffic.add(traffic.getTotalWifi());
        	activity.wifiTraffic.add(traffic.getAppMobile());
        	activity.mobileSeries.add(traffic.getAppWifi());
        }
        activity.handler.sendEmptyMessage(201);
    }
}
