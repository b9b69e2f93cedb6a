/*
 * Reads the record for requirementGuid through scoreParser into reqInfo on a worker thread. It
 * always sends message 2, even when nothing was found, and TadeHandler answers it by calling
 * reloadData.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;
import android.util.Log;

class LoadTadeTask implements Runnable
{
	final ReleasedReqTade tade;
	
	LoadTadeTask( ReleasedReqTade tade )
	{
		this.tade = tade;
	}
	
	@Override
	public void run()
	{		
		this.tade.reqInfo = this.tade.scoreParser.queryRecord( this.tade.requirementGuid );

		if( this.tade.reqInfo != null )
		{
			Log.e( "dbreq", this.tade.reqInfo.toString() );
		}
		
		Message message = this.tade.handler.obtainMessage();
		message.what = 2;
		this.tade.handler.sendMessage( message );
	}
}
