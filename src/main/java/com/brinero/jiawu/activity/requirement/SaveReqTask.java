/*
 * Fetches the requirement from requirementService on a worker thread into requirementToLoad,
 * stores it locally and sends message 3, or 11 when the fetch returned null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class SaveReqTask implements Runnable
{
	final ReleasedReqActivity activity;

	SaveReqTask( final ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Message message = this.activity.handler.obtainMessage();	
		
		this.activity.requirementToLoad = this.activity.requirementService.fetchRequirement( this.activity.requirementGuid, this.activity.userGuid, this.activity.requirement );

		if( this.activity.requirementToLoad != null )
		{
			// If no local requirement was loaded before, the record is inserted; otherwise the
			// existing one is updated.
			if( this.activity.requirement == null )
			{
				this.activity.requirementService.saveRequirement( this.activity.requirementToLoad );
			}
			else
			{
				this.activity.requirementService.updateRequirement( this.activity.requirementToLoad );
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
