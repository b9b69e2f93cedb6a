/*
 * Forwards each message's what code to the waiting-candidate activity's dispatchState, reaching it
 * through a weak reference so queued messages don't keep a closed screen alive.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CandidateHandler extends Handler{
    private WeakReference activityRef;

    public CandidateHandler(Activity act) {
        activityRef = new WeakReference(act);
    }

    @Override
    public void handleMessage(Message msg) {
        EmployeeWaitingCandidateActivity activity = (EmployeeWaitingCandidateActivity) activityRef.get();
        // The reference is empty once the activity has been collected, and the message is then
        // dropped.
        if (activity != null) {
            activity.dispatchState(msg.what);
        }
    }
}
