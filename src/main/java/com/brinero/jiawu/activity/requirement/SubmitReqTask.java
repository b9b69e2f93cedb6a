/*
 * Submits the chosen candidate for the requirement on a worker thread and reports message 4 on
 * success or 5 on failure to ReleasedReqHandler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class SubmitReqTask implements Runnable
{
	final ReleasedReqActivity activity;
	
	SubmitReqTask( ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// The requirement's getRegion() value is passed to checkRecord as the member guid.
		String memberGuid = this.activity.requirement.getRegion();
		Message message = this.activity.handler.obtainMessage();

		// chosenGuid must already be set by ReleaseReqClickListener before this task runs.
		if( this.activity.requirementService.checkRecord( this.activity.requirementGuid, memberGuid, this.activity.chosenGuid ) )
		{
			// On success, the choice is saved and the online record, when present, gets rating 7
			// before case 4 of the handler passes it on.
			this.activity.saveCandidateChoice();
			
			if( this.activity.onlineRequirement != null )
			{
				this.activity.onlineRequirement.setRating( 7 );
			}
			
			message.what = 4;
		}
		else
		{
			// Set before message 5 is sent, so the handler can show it.
			this.activity.tips = this.activity.requirementService.getMessage();
			message.what = 5;
		}
		
		this.activity.handler.sendMessage( message );
	}
}
