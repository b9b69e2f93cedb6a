package com.brinero.jiawu.activity.service;

import android.widget.AbsListView;

/**
 * Pages the service works list forward when the user reaches its last row.
 */
class ServiceWorksScrollListener implements AbsListView.OnScrollListener {
    final ServiceWorksActivity activity;

    ServiceWorksScrollListener(ServiceWorksActivity activity){
        this.activity=activity;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Only fires when the last visible position is the final row of the list.
		if (activity.listView.getLastVisiblePosition() + 1 == totalItemCount) {

			// Two rows are excluded from the count, so a list of 2 or fewer rows never pages.
			if (totalItemCount - 2 > 0) {
				// next page number, 10 items per page
				int pagecount;
				// Example: totalItemCount 32 gives 30, so pagecount 3 and curpage 4. A count of 27
				// gives 25, rounded up to 3, so curpage 4.
				if ((totalItemCount - 2) % 10 == 0) {
					pagecount = (totalItemCount - 2) / 10;
				} else {
					pagecount = (totalItemCount - 2) / 10 + 1;
				}
				int curpage = pagecount + 1;
				// loading must be true and is cleared before the footer is added and the load is
				// queued. This blocks repeat loads until it is set again.
				if (!activity.allFinished && activity.loading) {
					activity.loading = false;
					activity.listView.addFooterView(activity.footerView);
					activity.threadPoolManager.execute( new ServiceWorksPageLoader(this, curpage));
				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
};
