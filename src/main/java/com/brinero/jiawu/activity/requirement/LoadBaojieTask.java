/*
 * Loads the local record for requirementGuid into the activity's requirement field on a worker
 * thread. It then sends message 2 whether or not a record was found, so BaojieHandler calls
 * reloadData in both cases.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;
import android.util.Log;

class LoadBaojieTask implements Runnable
{
	final ReleasedReqBaojieActivity activity;
	
	LoadBaojieTask( ReleasedReqBaojieActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.requirement = this.activity.helper.queryRecord( this.activity.requirementGuid );

		if( this.activity.requirement != null )
		{
			Log.e( "dbreq", this.activity.requirement.toString() );
		}
		Message message = this.activity.handler.obtainMessage();
		message.what = 2;
		this.activity.handler.sendMessage( message );
	}
}
