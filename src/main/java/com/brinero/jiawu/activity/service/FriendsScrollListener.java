/*
 * Requests the next page of invited friends once the list is scrolled to its last row. The page
 * number is worked out from how many record rows are shown, at ten records per page.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.widget.AbsListView;

class FriendsScrollListener implements AbsListView.OnScrollListener
{
	final ServiceFriendsInvitedActivity activity;
	
	FriendsScrollListener(ServiceFriendsInvitedActivity context)
	{
		activity = context;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Two rows of the total are not counted as records, so a list of two rows or fewer never
		// triggers a load.
		if (activity.invitedList.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount - 2 > 0)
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
			// The ceiling of records divided by 10 gives the last page shown, and adding one gives
			// the next page. For example, 22 rows means 20 records, page 2, so page 3 is
			// requested; 17 rows means 15 records, also page 2, so page 3 is requested.
			i++;
			if (!activity.allLoaded && activity.loaded)
			{
				// loaded is cleared before the loader is queued, so further scroll callbacks do
				// nothing until loaded is set again.
				activity.loaded = false;
				activity.loadingBar.setVisibility(View.VISIBLE);
				activity.dataHelper.execute(new FriendsPageLoader(this, i));
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
