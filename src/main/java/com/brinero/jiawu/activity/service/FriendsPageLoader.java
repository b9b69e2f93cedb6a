/*
 * Calls fetchPage with a page number worked out by FriendsScrollListener, reaching the activity
 * through that listener.
 */
package com.brinero.jiawu.activity.service;

class FriendsPageLoader implements Runnable
{
	final FriendsScrollListener listener;
	private final int page;
	
	FriendsPageLoader(FriendsScrollListener listener, int page)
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
