/*
 * Applies the traffic tasks' results to TrafficStatsActivity on the thread that owns this handler,
 * keyed by msg.what. Code 100 fills the mobile and wifi totals, 201 rebuilds both charts, 300
 * shows the start date, and 200 shows a failure toast. The activity is held by a strong reference,
 * and any other code does nothing.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TrafficStatsHandler extends Handler {
    final TrafficStatsActivity activity;

    TrafficStatsHandler(TrafficStatsActivity activity) {
		this.activity = activity;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            // obj is the long array that TrafficStatsQueryTask sends; elements 2 and 3 are
            // formatted with formatBytes.
            long[] times = (long[]) msg.obj;
            if (times != null) {
            	activity.mobileTrafficLabel.setText(activity.formatBytes(times[2]));
            	activity.wifiTrafficLabel.setText(activity.formatBytes(times[3]));
            } else {
            	// With no array, both labels show a plain "0".
            	activity.mobileTrafficLabel.setText("0");
            	activity.wifiTrafficLabel.setText("0");
            }
            break;
        case 201:
        	// The four lists read here are assigned by TrafficStatsLoadTask just before it sends
        	// 201.
        	activity.wifiSeries = activity.buildChartData(activity.dates, activity.wifiTraffic);
        	activity.mobileTrafficChart.setSeries(activity.wifiSeries);
        	activity.trafficRecords = activity.buildChartData(activity.mobileTraffic, activity.mobileSeries);
        	activity.wifiTrafficChart.setSeries(activity.trafficRecords);
            break;
        case 300:
            // obj must not be null, because toString on a null start date throws
            // NullPointerException.
            String startDate = activity.formatStartDate(msg.obj.toString());
            activity.startDateView.setText(startDate);
            break;
        case 200:
            Toast.makeText(activity.context, "查询流量信息失败！", Toast.LENGTH_LONG).show();
            break;
        }
    }
}
