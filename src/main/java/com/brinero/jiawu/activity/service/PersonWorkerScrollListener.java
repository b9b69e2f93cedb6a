package com.brinero.jiawu.activity.service;

import android.widget.AbsListView;

/**
 * Starts loading the next page of workers when the list is scrolled to its last row.
 */
class PersonWorkerScrollListener implements AbsListView.OnScrollListener {
    final PersonWorkerActivity activity;
    PersonWorkerScrollListener(PersonWorkerActivity activity){
        this.activity=activity;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only fires when the last visible position is the final row of the list.
		if (activity.listView.getLastVisiblePosition() + 1 == totalItemCount) {

			// Two rows are excluded from the item count. A count of 2 or less never pages.
			if (totalItemCount - 2 > 0) {
				// next page number, 10 items per page
				int pagecount;
				// Example: totalItemCount 22 gives 20 rows, so pagecount 2 and curpage 3. A count
				// of 17 gives 15 rows, pagecount 2, curpage 3.
				if ((totalItemCount - 2) % 10 == 0) {
					pagecount = (totalItemCount - 2) / 10;
				} else {
					pagecount = (totalItemCount - 2) / 10 + 1;
				}
				int curpage = pagecount + 1;
				// isLoading must be true to start a load. It is cleared at once, so later scroll
				// events don't start a second load until something sets it again.
				if (!activity.allLoaded && activity.isLoading) {
					activity.isLoading = false;
					activity.listView.addFooterView(activity.footerView);
					activity.requestManager.execute(new PersonWorkerPageLoader(this, curpage));
				}
			}
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
};
