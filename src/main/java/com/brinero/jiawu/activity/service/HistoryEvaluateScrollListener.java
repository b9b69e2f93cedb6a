/*
 * Requests the next page of history evaluations once the list is scrolled to its last row. The
 * page number is worked out from how many record rows are shown, at ten records per page.
 */
package com.brinero.jiawu.activity.service;

import android.widget.AbsListView;

class HistoryEvaluateScrollListener implements AbsListView.OnScrollListener
{
	final ServiceHistoryEvaluateActivity activity;
	
	HistoryEvaluateScrollListener(ServiceHistoryEvaluateActivity context)
	{
		activity = context;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Two rows of the total are not counted as records, so a list of two rows or fewer never
		// triggers a load.
		if (activity.historyList.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount - 2 > 0)
		{
			int recordCount = totalItemCount - 2;
			int i;
			if (recordCount % 10 == 0)
			{
				i = recordCount / 10;
			}
			else
			{
				i = recordCount / 10 + 1;
			}
			// For example, 32 rows means 30 records, page 3, so page 4 is requested; 25 rows means
			// 23 records, also page 3, so page 4 is requested.
			i++;
			if (!activity.allLoaded && activity.loaded)
			{
				// loaded is cleared and the footer is added before the loader is queued, so
				// further scroll callbacks skip until loaded is set again.
				activity.loaded = false;
				activity.historyList.addFooterView(activity.footerView);
				activity.dataHelper.execute(new HistoryEvaluatePageLoader(this, i));
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
