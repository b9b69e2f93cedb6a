package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import java.util.List;

/**
 * Loads the first requirement page for AllRMsgList and reports what 1 on success or 0 on null.
 */
class LoadMsgListTask implements Runnable
{
	final AllRMsgList list;
	
	LoadMsgListTask( AllRMsgList list )
	{
		this.list = list;
	}
	
	@Override
	public void run()
	{
		Message message = this.list.handler.obtainMessage();
		// The arguments 1 and 0 request the first page.
		final List messages = this.list.requirementQuery.getCachedRequirementsPage( 1, 0 );//加载第一页

		if( messages != null )
		{
			// The list is replaced only when the query returns a non-null result, on the UI thread.
			this.list.handler.post( new Runnable()
			{
				@Override
				public void run()
				{
					list.items = messages;
				}
			} );
			message.what = 1;
		}
		else
		{
			message.what = 0;
		}

		this.list.handler.sendMessage( message );
	}
}
