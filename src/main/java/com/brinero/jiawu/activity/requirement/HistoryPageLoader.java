/*
 * Worker task that fetches one page of history requirements, five per page, into newOrders. It
 * posts what 0 when the result is non-null and what 1 when it is null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class HistoryPageLoader implements Runnable {
    final HistoryOrderActivity activity;
    private final int pageIndex;

    HistoryPageLoader(HistoryOrderActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        activity.newOrders = activity.requestResult.fetchHistoryRequirements(activity.userGuid, pageIndex,5);

        Message message = (activity.newOrders != null) ? activity.handler.obtainMessage(0) : activity.handler.obtainMessage(1);
        activity.handler.sendMessage(message);
    }
}
