/*
 * Loads page 1 of candidates on a worker thread through the activity's loadCandidates.
 */
package com.brinero.jiawu.activity.requirement;

class LoadFirstPageRunnable implements Runnable
{
	final ReleasedReqActivity activity;
	
	LoadFirstPageRunnable( ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.loadCandidates( 1 );	
	}
}
