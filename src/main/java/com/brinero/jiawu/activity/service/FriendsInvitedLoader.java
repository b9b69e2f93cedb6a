/*
 * When run, loads the first page of invited friends by calling fetchPage(1) on the activity.
 */
package com.brinero.jiawu.activity.service;

class FriendsInvitedLoader implements Runnable
{
	final ServiceFriendsInvitedActivity activity;
	
	FriendsInvitedLoader(ServiceFriendsInvitedActivity context)
	{
		activity = context;
	}
	
	@Override
	public void run()
	{
		activity.fetchPage(1);
	}
}
