/*
 * Fetches the payment items for workGuid into the activity's items on a worker thread. It sends
 * message 1 when a list came back and 2 when the result was null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class LoadReqKindTask implements Runnable
{
	final ReqKindListActivity activity;
	
	LoadReqKindTask( ReqKindListActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.items = activity.dataSource.listByUser( activity.workGuid );
		Message message = new Message();
		
		if( activity.items != null )
		{
			message.what = 1;
		}
		else
		{
			message.what = 2;
		}

		activity.handler.sendMessage( message );
	}	
}
