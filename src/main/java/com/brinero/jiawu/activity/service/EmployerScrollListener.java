/*
 * Triggers paging of the employer list when the last row becomes visible. It derives the next page
 * number from the row count and, while the activity's flags allow, adds the loading footer and
 * hands an EmployerPageLoadRunnable to requirementManager.
 */
package com.brinero.jiawu.activity.service;

import android.widget.AbsListView;

class EmployerScrollListener implements AbsListView.OnScrollListener {
    final ServiceReleasedEmployerActivity activity;

    EmployerScrollListener(ServiceReleasedEmployerActivity servicePeripheryActivity) {
        this.activity = servicePeripheryActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        // page starts as the page size, 10, and is then reused to hold the next page number.
        int page = 10;
        // arg3 is the total item count, and the count minus 2 drives the page math. For example,
        // 22 rows give 20, so page 20/10+1 = 3, while 25 rows give 23, so page 2+1+1 = 4.
        if (this.activity.releasedListView.getLastVisiblePosition() + 1 == arg3 && arg3 - 2 > 0) {
            if ((arg3 - 2) % page == 0) {
                page = (arg3 - 2) / page + 1;
            } else {
                page = ((arg3 - 2) / page) + 1 + 1;
            }
            if (!this.activity.hasMore && this.activity.loading) {
                // loading is cleared before the task is queued so later scroll events do not queue
                // the same page again; EmployerListHandler sets it back.
                this.activity.loading = false;

                activity.releasedListView.addFooterView(this.activity.footerView);
                this.activity.requirementManager.execute(new EmployerPageLoadRunnable(this,page));
            }
        }

    }
}
