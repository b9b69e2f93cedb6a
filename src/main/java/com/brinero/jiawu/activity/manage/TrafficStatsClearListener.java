/*
 * Confirm button of a dialog on TrafficStatsActivity. It empties the RecordCache, hands the cache
 * a new traffic sample right away, and then closes the screen.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.overall.helper.TrafficCollector;

class TrafficStatsClearListener implements DialogInterface.OnClickListener {
    final TrafficStatsActivity activity;

    TrafficStatsClearListener(TrafficStatsActivity activity) {
		this.activity = activity;
	}

    public void onClick(DialogInterface dialog, int which) {
        RecordCache cache = new RecordCache(activity);
        cache.clearRecords();
        // The sample is taken after clearing, so the emptied cache is given a current reading
        // before the screen closes.
        cache.hasRecord(TrafficCollector.collectTrafficInfo(activity));
        activity.finish();
    }
}
