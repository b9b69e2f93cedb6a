/*
 * Fetches the work kinds for the activity's workGuid into its items list and signals the handler:
 * 1 when a list came back, 2 when the lookup returned null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

/**
 * 加载服务工种的任务
 */
class ReqKindLoadTask implements Runnable {
    ReqKindLoadTask(ReqKindListMulActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.items = activity.dataSource.listByUser(activity.workGuid);
        Message msg = new Message();
        if(activity.items != null) {
        	msg.what = 1;
        }else {
        	msg.what = 2;
        }
        activity.handler.sendMessage(msg);
    }

    private final ReqKindListMulActivity activity;
}
