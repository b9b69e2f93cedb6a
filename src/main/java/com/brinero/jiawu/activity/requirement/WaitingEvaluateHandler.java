/*
 * Redraws the pending-evaluation list of WaitingEvaluateListActivity when code 1 arrives. A weak
 * reference means no message keeps a closed activity alive.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WaitingEvaluateHandler extends Handler {
    private final WeakReference activityRef;

    public WaitingEvaluateHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        WaitingEvaluateListActivity activity = (WaitingEvaluateListActivity) activityRef.get();
        if (activity != null)
            switch (message.what) {
                default:
                    break;

                case 1:
                    // Only the adapter is told to redraw. The list itself is replaced before this
                    // message runs.
                    activity.adapter.notifyDataSetChanged();
                    break;
            }
    }
}
