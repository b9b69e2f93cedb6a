/*
 * Saves the chosen employee for the activity's requirement and reports code 5 on success or 6 on
 * failure to the activity's handler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

/**
 * 分配服务人员的异步任务
 */
class SendTask implements Runnable {
    SendTask(ConfirmSendListener listener) {
        this.listener = listener;
    }

    public void run() {
        Message message = new Message();
        // 发送接单方
        boolean result = listener.activity.failureInfo.saveSession(listener.activity.requirementGuid, listener.activity.employeeGuid);
        if (result) {
            message.what = 5;
            listener.activity.handler.sendMessage(message);
        } else {
            message.what = 6;
            listener.activity.handler.sendMessage(message);
        }
    }

    final ConfirmSendListener listener;
}
