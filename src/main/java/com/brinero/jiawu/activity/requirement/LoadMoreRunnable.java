/*
 * Loads one later page of candidates through the listener's activity; the page number is fixed
 * when ReqListScrollListener creates the runnable.
 */
package com.brinero.jiawu.activity.requirement;

class LoadMoreRunnable implements Runnable
{
	private final int page;
	
	final ReqListScrollListener listener;
	
	LoadMoreRunnable( final ReqListScrollListener listener, final int page )
	{
		this.listener = listener;
		this.page = page;
	}
	
	@Override
	public void run()
	{
		this.listener.activity.loadCandidates( this.page );
	}
}
