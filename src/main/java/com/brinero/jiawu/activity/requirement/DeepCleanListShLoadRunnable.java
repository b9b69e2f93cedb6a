/*
 * Loads an order list for the 上海 deep-clean page on a worker thread, stores it in evaluations, and
 * posts code 3 when it has entries or code 4 when it does not.
 */
package com.brinero.jiawu.activity.requirement;

class DeepCleanListShLoadRunnable implements Runnable {
    final DeepCleanListActivitySH activity;

    DeepCleanListShLoadRunnable(DeepCleanListActivitySH deepCleanListActivitySH) {
        this.activity = deepCleanListActivitySH;
    }

    @Override
    public void run() {
        activity.evaluations = activity.dataRequest.listOrders("e9f769299a53e54796e40afd04261d02", 5,
                1);
        // A null list and an empty list both go to showQueryState through code 4.
        if (activity.evaluations == null || activity.evaluations.size() == 0) {
            activity.handler.sendEmptyMessage(4);
        } else {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
