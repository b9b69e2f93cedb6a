/*
 * Passes each message code to ServiceCandidateActivity.handleResult while that activity is still
 * reachable through the weak reference. ServiceCandidateSaveTask sends 0 on success and 1 on
 * failure.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ServiceCandidateHandler extends Handler {

	public ServiceCandidateHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ServiceCandidateActivity activity = (ServiceCandidateActivity) activityRef.get();
        if (activity != null) {
            activity.handleResult(msg.what);
        }
    }

    private WeakReference activityRef;
}
