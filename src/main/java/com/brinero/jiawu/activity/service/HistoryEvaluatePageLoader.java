/*
 * Calls fetchPage with a page number worked out by HistoryEvaluateScrollListener, reaching the
 * activity through that listener.
 */
package com.brinero.jiawu.activity.service;

class HistoryEvaluatePageLoader implements Runnable
{
	final HistoryEvaluateScrollListener listener;
	private final int page;
	
	HistoryEvaluatePageLoader(HistoryEvaluateScrollListener listener, int page)
	{
		this.listener = listener;
		this.page = page;
	}
	
	@Override
	public void run()
	{
		listener.activity.fetchPage(page);
	}
}
