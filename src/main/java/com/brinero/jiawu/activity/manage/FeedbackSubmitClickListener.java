/*
 * Submit button handler. Without a network it shows the activity's network dialog; otherwise it
 * runs FeedbackSubmitTask on the shared thread pool.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final ManageFeedbackActivity activity;

    FeedbackSubmitClickListener(ManageFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isNetworkAvailable()) {
            activity.showNetworkDialog();
        } else {
            ThreadPoolManager.getInstance().execute(new FeedbackSubmitTask(activity));
        }
    }
}
