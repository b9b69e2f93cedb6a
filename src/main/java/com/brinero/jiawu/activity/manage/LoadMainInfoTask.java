package com.brinero.jiawu.activity.manage;

import android.util.Log;

import com.brinero.jiawu.overall.conf.Apps;

/**
 * 加载商家信息
 */
class LoadMainInfoTask implements Runnable {

    final ManageMainActivityNew activity;

    LoadMainInfoTask(ManageMainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("number","调用了！");
        // 5 is posted only when getStateAndBalance (the server's review state and balance, as
        // LoadMainDataTask reads them) returns non-null.
        activity.shopInfo = activity.shopService.getStateAndBalance(activity.currentUser.getCustomerName());
        if (activity.shopInfo != null) {
            activity.handler.sendMessage(activity.handler.obtainMessage(5));
        } else {
            // On null it falls back to the stored shop record (getCachedShopInfo) with Apps.avatarUrl and
            // posts 6 even if the fallback also returns null.
            activity.shopInfo = activity.shopService.getCachedShopInfo(Apps.avatarUrl);
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(6));
        }
    }
}
