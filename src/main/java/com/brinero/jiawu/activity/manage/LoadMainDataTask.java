package com.brinero.jiawu.activity.manage;

class LoadMainDataTask implements Runnable {

    final ManageMainActivityNew activity;

    LoadMainDataTask(ManageMainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Fills couponInfo through getShopInfo, the same call LoadMainInfoTask uses for shopInfo.
        activity.couponInfo = activity.shopService.getShopInfo(activity.currentUser.getUserCode());
        if (activity.couponInfo != null) {
            // 8 means data was returned and 9 means null.
            activity.handler.sendMessage(activity.handler.obtainMessage(8));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(9));
        }
    }
}
