/*
 * Fetches the fan list for the current account from fanService into remoteList, then posts 2 when
 * a list comes back or 3 when the result is null.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.conf.Apps;

/**
 * 加载亲友团信息
 */
class LoadFansByUserTask implements Runnable {

    final ManageFansMainActivity activity;

    LoadFansByUserTask(ManageFansMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // On first use, Apps.avatarUrl is filled from the stored current user's customer name. It
        // then serves as the account key for the search.
        if (Apps.avatarUrl == null) {
            Apps.avatarUrl = activity.userDao.getCurrentUser().getCustomerName();
        }
        // 加载亲友团数据
        activity.remoteList = activity.fanService.searchFans(Apps.avatarUrl);
        int what = activity.remoteList == null ? 3 : 2;
        activity.handler.sendMessage(activity.handler.obtainMessage(what));
    }
}
