/*
 * Triggers a load when a scroll comes to rest at the top of the list. onScroll records in
 * activity.isHeld whether row 0 is the first visible row, and onScrollStateChanged acts on that
 * flag.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;
import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {

	final MessagePrivateActivity activity;

	ScrollLoadListener(MessagePrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.isHeld = (firstVisibleItem == 0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.isHeld && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.loadingView.setVisibility(View.VISIBLE);
			// Clearing isHeld makes the delayed message 71 fire once per stop at the top; the next
			// onScroll derives the flag again.
			activity.handler.sendEmptyMessageDelayed(71, 500);
			activity.isHeld = false;
		}
	}

}
