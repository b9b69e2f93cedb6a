/*
 * Reloads the evaluation list from page 1 when run.
 */
package com.brinero.jiawu.activity.requirement;

class DeepCleanEvaluateRefreshTask implements Runnable {
    final DeepCleanEvaluteActivity activity;

    DeepCleanEvaluateRefreshTask(DeepCleanEvaluteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadPage(1);
    }
}
