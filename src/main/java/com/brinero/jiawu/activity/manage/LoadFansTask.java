/*
 * Reads the stored fans into cachedList. It posts 1 to the activity's handler whenever a list
 * comes back, even an empty one, and 0 when the result is null.
 */
package com.brinero.jiawu.activity.manage;

/**
 * 加载本地缓存亲友团信息
 */
class LoadFansTask implements Runnable {

    final ManageFansMainActivity activity;

    LoadFansTask(ManageFansMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cachedList = activity.fanService.getFans();
        if (activity.cachedList != null) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(0));
        }
    }
}
