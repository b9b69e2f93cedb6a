/*
 * Fetches the requirement through scoreParser on a worker thread into loadedInfo. It inserts or
 * updates the local copy depending on whether reqInfo was loaded, then sends 3 or 11.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import com.brinero.jiawu.business.work.WorkBusiness;

class SaveTadeTask implements Runnable
{
	final ReleasedReqTade tade;

	SaveTadeTask( final ReleasedReqTade tade )
	{
		this.tade = tade;
	}
	
	@Override
	public void run()
	{
		
		Message message = this.tade.handler.obtainMessage();	
		
		this.tade.loadedInfo = this.tade.scoreParser.fetchRequirement( this.tade.requirementGuid, this.tade.userGuid, this.tade.reqInfo );

		if( this.tade.loadedInfo != null )
		{
			
			if( this.tade.reqInfo == null )
			{				
				this.tade.scoreParser.saveRequirement( this.tade.loadedInfo );
			}
			else
			{
				this.tade.scoreParser.updateRequirement( this.tade.loadedInfo );
			}
			
			WorkBusiness wb = new WorkBusiness( this.tade.getApplicationContext() );
			// Set before message 3 is sent, so isConfirmable is ready when TadeHandler calls
			// fillDetail; the lookup uses the fetched record's getPhone() value.
			this.tade.isConfirmable = wb.getWorkStatus( this.tade.loadedInfo.getPhone() );
			
			message.what = 3;
		}
		else
		{
			message.what = 11;
		}
		
		this.tade.handler.sendMessage( message );
	}
}
