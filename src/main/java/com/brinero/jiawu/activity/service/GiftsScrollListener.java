/*
 * Requests the next page of gifts once the list is scrolled to its last row. Every row is counted
 * as a record, at ten records per page.
 */
package com.brinero.jiawu.activity.service;

import android.widget.AbsListView;

class GiftsScrollListener implements AbsListView.OnScrollListener
{
	final ServiceGiftsActivity activity;
	
	GiftsScrollListener(ServiceGiftsActivity context)
	{
		activity = context;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (activity.giftsList.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0)
		{
			int i;
			if (totalItemCount % 10 == 0)
			{
				i = totalItemCount / 10;
			}
			else
			{
				i = totalItemCount / 10 + 1;
			}
			i++;
			if (!activity.allLoaded && activity.loaded)
			{
				// loaded is cleared and a loading footer is added before loadPage, so later scroll
				// callbacks skip until loaded is set again.
				activity.loaded = false;
				activity.giftsList.addFooterView(activity.footerLoading);
				activity.loadPage(i);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
