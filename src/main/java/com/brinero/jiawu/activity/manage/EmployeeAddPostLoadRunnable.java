/*
 * Loads the employee's grouped posts and posts the outcome: 1 with the first group stored as
 * topLevelPosts, 3 for an empty result, and 2 when the result is null.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import java.util.List;

class EmployeeAddPostLoadRunnable implements Runnable {

    final ManageEmployeeAddPost activity;

    EmployeeAddPostLoadRunnable(ManageEmployeeAddPost activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        activity.groupedPosts = activity.employeeDataSource
                .filterWorks(activity.employeeGuid, null);
        if (activity.groupedPosts != null && activity.groupedPosts.size() > 0) {
            // Only the first group is taken as the top-level posts; other groups stay in
            // groupedPosts.
            activity.topLevelPosts = (List) activity.groupedPosts.get(0);
            message.what = 1;
            activity.handler.sendMessage(message);
        } else if (activity.groupedPosts != null
                && activity.groupedPosts.size() == 0) {
            message.what = 3;
            activity.handler.sendMessage(message);
        } else {
            message.what = 2;
            activity.handler.sendMessage(message);
        }
    }
}
