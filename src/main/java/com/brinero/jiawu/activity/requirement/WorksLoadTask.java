/*
 * Worker task that loads the user's grouped works, filtered by the coupon's children when
 * couponState is 1 and unfiltered otherwise. On a non-null result the first group becomes
 * categories and what 1 is posted; a null result posts what 2.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import java.util.List;

class WorksLoadTask implements Runnable {
    final EmployeeWorksActivity activity;

    WorksLoadTask(EmployeeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        if (activity.couponState == 1) {
            activity.groupedWorks = activity.service.filterWorks(activity.userGuid, activity.coupon.getChildren());
        } else {
            activity.groupedWorks = activity.service.filterWorks(activity.userGuid, null);
        }
        if (activity.groupedWorks != null) {
            activity.categories = (List) activity.groupedWorks.get(0);
            message.what = 1;
            activity.handler.sendMessage(message);
        } else {
            message.what = 2;
            activity.handler.sendMessage(message);
        }
    }
}
