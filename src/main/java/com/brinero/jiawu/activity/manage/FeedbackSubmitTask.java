/*
 * Runnable that calls ManageFeedbackActivity.submitFeedback so the submission runs on a pool
 * thread.
 */
package com.brinero.jiawu.activity.manage;

class FeedbackSubmitTask implements Runnable {

    final ManageFeedbackActivity activity;

    FeedbackSubmitTask(ManageFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitFeedback();
    }
}
