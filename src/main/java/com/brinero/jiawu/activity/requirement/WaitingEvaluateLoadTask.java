/*
 * Refreshes the stored requirements, reads the pending ones off the main thread, hands the list to
 * the activity, and then signals the handler to redraw.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.request.RequirementManager;

import java.util.List;

class WaitingEvaluateLoadTask implements Runnable {
    final WaitingEvaluateListActivity activity;

    WaitingEvaluateLoadTask(WaitingEvaluateListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        RequirementManager manager = new RequirementManager(activity.getApplicationContext());
        // Brings the stored requirement messages up to date with the server before listing.
        manager.refresh(Apps.avatarUrl);
        final List requirements = manager.getPendingRequirements();
        if( requirements != null)
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.requirements = requirements;
                }
            });
        // This message is queued after the post above on the same handler, so the new list is in
        // place before notifyDataSetChanged runs. It is sent even when the list is null.
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
