/*
 * Closes the requirement through the service on a worker thread and reports to ReleasedReqHandler:
 * message 8 on success, 9 on failure.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

class CloseReqTask implements Runnable
{
	final ReleasedReqActivity activity;
	
	CloseReqTask( ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		String reqGuid = this.activity.requirementGuid;
		Message message = this.activity.handler.obtainMessage();

		if( this.activity.requirementService.closeReq( reqGuid, this.activity.userGuid ) )
		{
			// Only after the service accepts the close is the local record given setMinAge(4) and
			// saved, and the online copy, when present, given rating 4.
			this.activity.requirement.setMinAge( 4 );
			this.activity.requirementService.updateWithoutAsk( this.activity.requirement );
			
			if( this.activity.onlineRequirement != null )
			{
				this.activity.onlineRequirement.setRating( 4 );
			}
			
			Intent intent = new Intent();
			intent.putExtra( "ReqOnLine", this.activity.onlineRequirement );
			this.activity.setResult( Activity.RESULT_OK, intent );
			message.what = 8;
		}
		else
		{
			message.what = 9;
			
			// Set before the message is sent, so case 9 of the handler shows this text.
			this.activity.tips = this.activity.requirementService.getMessage();
		}
		
		this.activity.handler.sendMessage( message );
	}
}
