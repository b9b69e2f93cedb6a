/*
 * Loads the service staff for the activity's company and work item into employeeList, then posts
 * one status code to the activity's handler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

/**
 * 加载服务人员的任务
 */
class EmployeeLoadTask implements Runnable {

    EmployeeLoadTask(SendEmployeeActivity activity) {
        this.activity = activity;
    }

    // 获取服务人员清单
    public void run() {
        activity.employeeList = activity.dispatchApi.listOrdersByStatus(activity.companyGuid, activity
                .workGuid, -1, -1);
        Message message = new Message();
        // Codes are 0 when the lookup returned null, 3 when it returned an empty list, and 1 when
        // at least one employee came back. Exactly one message is sent per run.
        if (activity.employeeList == null) {
            message.what = 0;
            activity.handler.sendMessage(message);
        }

        if (activity.employeeList != null) {
            if (activity.employeeList.size() == 0) {
                message.what = 3;
                activity.handler.sendMessage(message);
            } else {
                Message message_ = activity.handler.obtainMessage(1);
                activity.handler.sendMessage(message_);
            }
        }
    }

    private final SendEmployeeActivity activity;
}
