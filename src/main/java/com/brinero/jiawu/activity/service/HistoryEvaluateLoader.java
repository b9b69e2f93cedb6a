/*
 * When run, loads the first page of history evaluations by calling fetchPage(1) on the activity.
 */
package com.brinero.jiawu.activity.service;

class HistoryEvaluateLoader implements Runnable
{
	final ServiceHistoryEvaluateActivity activity;
	
	HistoryEvaluateLoader(ServiceHistoryEvaluateActivity context)
	{
		activity = context;
	}
	
	@Override
	public void run()
	{
		activity.fetchPage(1);
	}
}
