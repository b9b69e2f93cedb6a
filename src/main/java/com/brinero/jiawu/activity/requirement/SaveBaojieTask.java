/*
 * Fetches the requirement through the helper on a worker thread, stores it locally, and sends
 * message 3 on success or 11 when nothing came back.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class SaveBaojieTask implements Runnable
{
	final ReleasedReqBaojieActivity activity;

	SaveBaojieTask( final ReleasedReqBaojieActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Message message = this.activity.handler.obtainMessage();	
		
		this.activity.pendingRequirement = this.activity.helper.fetchRequirement( this.activity.requirementGuid, this.activity.userGuid, this.activity.requirement );

		if( this.activity.pendingRequirement != null )
		{
			// requirement holds the record loaded earlier by LoadBaojieTask; null means none
			// exists yet, so the fetched one is inserted instead of updated.
			if( this.activity.requirement == null )
			{
				this.activity.helper.saveRequirement( this.activity.pendingRequirement );
			}
			else
			{
				this.activity.helper.updateRequirement( this.activity.pendingRequirement );
			}
			
			message.what = 3;
		}
		else
		{
			message.what = 11;
		}
		
		this.activity.handler.sendMessage( message );
	}
}
