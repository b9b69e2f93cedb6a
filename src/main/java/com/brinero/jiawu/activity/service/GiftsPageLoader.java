/*
 * Fetches one page of ten gift orders for the user and stores it on ServiceGiftsActivity. It then
 * signals 0 on success, or 1 when the fetch returns null.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

class GiftsPageLoader implements Runnable
{
	final ServiceGiftsActivity activity;
	private final int page;
	
	GiftsPageLoader(ServiceGiftsActivity context, int page)
	{
		activity = context;
		this.page = page;
	}
	
	@Override
	public void run()
	{
		Message message;
		activity.fetchedGifts = activity.fetcher.listOrders(activity.userGuid, 10, page);
		// An empty but non-null list still counts as success here.
		if (activity.fetchedGifts == null)
		{
			message = activity.handler.obtainMessage(1);
			// On failure, the fetcher's last key is kept as the error text for the handler to
			// read.
			activity.errorMessage = activity.fetcher.getLastKey();
		}
		else
		{
			message = activity.handler.obtainMessage(0);
		}
		activity.handler.sendMessage(message);
	}
}
