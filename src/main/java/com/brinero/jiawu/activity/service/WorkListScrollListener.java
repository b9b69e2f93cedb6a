/*
 * Tracks scrolling in the work list. It records the first visible position and the visible count
 * for WorkListTopClickListener, and shows the go-to-top button whenever the list is scrolled past
 * its first row. When the last row becomes visible, it requests the next page through loadPage
 * with the activity's requestId.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.widget.AbsListView;

class WorkListScrollListener implements AbsListView.OnScrollListener {
    final ServiceWorkListActivity activity;

    WorkListScrollListener(ServiceWorkListActivity serviceWorkListActivity) {
        activity = serviceWorkListActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // pendingRequests stores the first visible position and lastItemIndex the visible count.
        // WorkListTopClickListener reads both.
        activity.pendingRequests = firstVisibleItem;
        activity.lastItemIndex = visibleItemCount;
        // Button visibility depends only on firstVisibleItem.
        if (firstVisibleItem == 0) {
            activity.goTopButton.setVisibility(View.GONE);
        } else {
            activity.goTopButton.setVisibility(View.VISIBLE);
        }


        if (activity.workList.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
            int nextPage;
            // The page number uses the full item count. For example, 20 rows give 20/10+1 = 3, and
            // 25 rows give 25/10+1+1 = 4.
            if (totalItemCount % 10 == 0) {
                nextPage = totalItemCount / 10 + 1;
            } else {
                nextPage = totalItemCount / 10 + 1 + 1;
            }
            // pageLoaded is cleared before loadPage so repeated scroll events at the bottom do not
            // request again. Paging stays blocked until pageLoaded is set true again, and
            // reachedEnd stops it entirely.
            if (!activity.reachedEnd && activity.pageLoaded) {
                activity.pageLoaded = false;
                activity.workList.addFooterView(activity.loadingFooter);
                activity.loadPage(nextPage, activity.requestId);
            }
        }
    }

}
