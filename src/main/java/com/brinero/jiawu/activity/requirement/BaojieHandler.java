/*
 * Turns background task results into UI updates for ReleasedReqBaojieActivity on the thread that
 * created the handler. LoadBaojieTask sends 2 after its local query; SaveBaojieTask sends 3 on
 * success or 11 when nothing was fetched.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

class BaojieHandler extends Handler
{
	/**
	 * Weak, so a queued message does not keep a finished activity alive; once the activity is
	 * collected, messages are ignored.
	 */
	private final WeakReference activityRef;
	
	public BaojieHandler( Activity activity )
	{
		super();
		
		this.activityRef = new WeakReference( activity );
	}
	
	@Override
	public void handleMessage( Message msg )
	{
		ReleasedReqBaojieActivity activity = (ReleasedReqBaojieActivity) this.activityRef.get();

		if( activity != null )
		{
		
			switch ( msg.what )
			{		
				case 2:	
					activity.reloadData();
					break;
					
				case 3:
					activity.bindRequirement();
					activity.mainView.setVisibility( View.VISIBLE );
					activity.progressBar.setVisibility( View.GONE );
					activity.loadingView.setVisibility( View.GONE );
					break;
							
				case 10:
					activity.progressBar.setVisibility( View.GONE );
					ToastUtil.show( activity, "网络状况不好，请稍后再试~" );
					break;	
					
				case 11:
					activity.showNetError();
					break;					
			}
		}
	}
}
