/*
 * Loads the next page of the expired coupon list when its list view asks for more. It swaps in a
 * loading footer, disables the tabs and hands the fetch to ScheduleCouponLoadTask on the shared
 * thread pool.
 */
package com.brinero.jiawu.activity.manage;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnActionListener;

class ExpiredCouponLoadMoreListener implements OnActionListener {

    final ManageMyCouponActivity activity;

    ExpiredCouponLoadMoreListener(ManageMyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Acts only on tab 3, and only while noMoreData is false and tabsEnabled is true.
        if (!activity.noMoreData && activity.currentTab == 3 && activity.tabsEnabled) {
            // The old footer is removed before a new loading view is inflated, so only one footer
            // stays attached.
            activity.expiredListView.removeFooterView(activity.expiredListView.footerLayout);
            activity.expiredListView.footerLayout = (RelativeLayout) LayoutInflater
                    .from(activity).inflate(R.layout.loading_auto, null);
            activity.expiredListView.addFooterView(activity.expiredListView.footerLayout, null, false);
            // The tabs are turned off before the background fetch starts.
            activity.setTabsEnabled(false);
            ThreadPoolManager.getInstance().execute(new ScheduleCouponLoadTask(activity));
        }
    }
}
