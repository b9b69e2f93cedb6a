/*
 * Cancels the dialog. When the current tab is 1, it also clears the coupon list, shows the loading
 * animation and reloads from the first page.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class CouponDialogCancelListener implements View.OnClickListener {

    final ManageCouponActivity activity;
    private final AlertDialog dialog;

    CouponDialogCancelListener(ManageCouponActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        if (activity.currentTab == 1) {
            activity.notificationLayout.setVisibility(View.GONE);
            activity.loadingImage.setVisibility(View.VISIBLE);
            activity.loadingAnimation.start();
            // The adapter is notified right after clearing so old rows are gone before the reload
            // finishes.
            activity.couponItems.clear();
            activity.couponAdapter.notifyDataSetChanged();
            activity.couponListView.setVisibility(View.VISIBLE);
            activity.loadFirstPage();
        }
    }
}
