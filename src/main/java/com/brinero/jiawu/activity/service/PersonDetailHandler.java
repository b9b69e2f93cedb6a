/*
 * Hides the loading view after any fetch, found or not, then passes the code to showDetail.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class PersonDetailHandler extends Handler {
    /**
     * Held weakly so queued messages don't keep the activity alive. Messages are ignored once it
     * is gone.
     */
    private final WeakReference activityRef;

    public PersonDetailHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

	@Override
	public void handleMessage(Message msg) {
		PersonDetailAcitvity activity = (PersonDetailAcitvity) activityRef.get();
        if (activity != null) {
            activity.loadingView.setVisibility(View.GONE);
            activity.showDetail(msg.what);
	}
}
};
