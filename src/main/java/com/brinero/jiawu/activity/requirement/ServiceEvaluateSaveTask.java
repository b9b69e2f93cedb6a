/*
 * Saves the user's score and comment for a requirement and reports the result to the activity's
 * handler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

/**
 * 保存评价信息的异步任务
 */
class ServiceEvaluateSaveTask implements Runnable {
    ServiceEvaluateSaveTask(ServiceEvaluateEmployeeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message message;
        // 保存评论信息
        boolean result = activity.messageManager.checkTagWithText(
                activity.requirementGuid, activity.currentUserGuid, activity.score, activity.comment);
        // Here 0 means success and 1 means failure, the reverse of the load tasks, which use 1 for
        // success.
        if (result) {
            message = activity.handler.obtainMessage(0);
        } else {
            message = activity.handler.obtainMessage(1);
        }
        activity.handler.sendMessage(message);
    }

    final ServiceEvaluateEmployeeActivity activity;
}
