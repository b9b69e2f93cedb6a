package com.brinero.jiawu.activity.service;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tracks scroll position for the go-to-top button and starts the next page load when the list
 * reaches its end.
 */
class SurroundingsScrollListener implements AbsListView.OnScrollListener {
    final SurroundingsActivity activity;
    SurroundingsScrollListener(SurroundingsActivity activity){
        this.activity=activity;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// retries holds the first visible row and offset the number of visible rows. The go-to-top
		// listener reads both.
		activity.retries = firstVisibleItem;
		activity.offset = visibleItemCount;
		
	      // The go-to-top button is shown only when the first row is out of view.
	      if(firstVisibleItem==0){  
	    	  activity.goTopButton.setVisibility(View.GONE);
	       } else {  
	    	  activity.goTopButton.setVisibility(View.VISIBLE);
	       }
		if (activity.listView.getLastVisiblePosition() + 1 == totalItemCount) {

			// Here the full item count is used, with no rows excluded.
			if (totalItemCount > 0) {
				// next page number, 10 items per page
				int pagecount;
				// Example: 30 items gives pagecount 3 and curpage 4. 25 items rounds up to 3, also
				// curpage 4.
				if ((totalItemCount) % 10 == 0) {
					pagecount = (totalItemCount) / 10;
				} else {
					pagecount = (totalItemCount) / 10 + 1;
				}
				int curpage = pagecount + 1;
				// loadFinished is cleared before loading, so later scroll events skip until it is
				// set true again.
				if (!activity.allLoaded && activity.loadFinished) {
					activity.loadFinished = false;
					activity.listView.addFooterView(activity.footerLoading);
					activity.loadPage(curpage, activity.currentPage);
				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
};
