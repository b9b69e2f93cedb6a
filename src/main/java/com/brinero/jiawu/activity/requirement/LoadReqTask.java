/*
 * Queries the requirement for requirementGuid from the service on a worker thread, stores it on
 * the activity and sends message 2, which makes ReleasedReqHandler call reload.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class LoadReqTask implements Runnable
{
	final ReleasedReqActivity activity;
	
	LoadReqTask( ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.requirement = this.activity.requirementService.queryRecord( this.activity.requirementGuid );
		Message message = this.activity.handler.obtainMessage();
		message.what = 2;
		this.activity.handler.sendMessage( message );
	}
}
