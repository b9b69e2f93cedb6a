/*
 * Scrolls the work list back to its top when the go-to-top button is tapped, using the positions
 * WorkListScrollListener stored.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;

class WorkListTopClickListener implements View.OnClickListener {
    final ServiceWorkListActivity activity;
    WorkListTopClickListener(ServiceWorkListActivity serviceWorkListActivity) {
        activity = serviceWorkListActivity;
    }

    @Override
    public void onClick(View v) {
        // When the first visible position is below the visible count, a smooth scroll suffices.
        // Otherwise the list first jumps to the position equal to the visible count, so the glide
        // stays short; for example, first 50 and count 8 jump to 8 and then glide to 0.
        if (activity.pendingRequests < activity.lastItemIndex) {
            activity.workList.smoothScrollToPosition(0);
        } else {
            activity.workList.setSelection(activity.lastItemIndex);
            activity.workList.smoothScrollToPosition(0);
        }
    }
}
