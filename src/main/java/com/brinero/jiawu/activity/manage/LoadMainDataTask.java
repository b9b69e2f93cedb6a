/*
 * Fetches state and balance for the current user's customer name into couponInfo on a pool thread.
 * It posts 8 to the activity's handler when data comes back and 9 when the result is null.
 */
package com.brinero.jiawu.activity.manage;

class LoadMainDataTask implements Runnable {

    final ManageMainActivityNew activity;

    LoadMainDataTask(ManageMainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Fills couponInfo from the server (state, balance and coupons of the account).
        activity.couponInfo = activity.shopService.getStateAndBalance(activity.currentUser.getCustomerName());
        if (activity.couponInfo != null) {
            activity.handler.sendMessage(activity.handler.obtainMessage(8));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(9));
        }
    }
}
