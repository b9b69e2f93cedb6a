/*
 * Loads an order list for the deep-clean list page on a worker thread, keeps it in evaluateList,
 * and signals the handler with code 3 when orders exist or code 4 when there are none.
 */
package com.brinero.jiawu.activity.requirement;

class DeepCleanListLoadRunnable implements Runnable {
    final DeepCleanListActivity activity;

    DeepCleanListLoadRunnable(DeepCleanListActivity deepCleanListActivity) {
        this.activity = deepCleanListActivity;
    }

    @Override
    public void run() {
        activity.evaluateList = activity.requestService
                .listOrders("e9f769299a53e54796e40afd04261d02", 5, 1);
        // Null and empty are treated alike, and both lead to showLoadResult through code 4.
        if (activity.evaluateList == null || activity.evaluateList.size() == 0) {
            activity.handler.sendEmptyMessage(4);
        } else {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
