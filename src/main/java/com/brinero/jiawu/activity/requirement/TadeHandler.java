/*
 * Applies the results of ReleasedReqTade's worker tasks on the handler's thread. Message 2 follows
 * LoadTadeTask and 3 or 11 follow SaveTadeTask, while 4, 5 and 7 finish the screen, re-enable
 * evaluation or refresh its status.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 
 * 评分
 */
class TadeHandler extends Handler
{
	/**
	 * Weak, so a pending message cannot keep a finished screen alive.
	 */
	private final WeakReference activityRef;
	
	public TadeHandler( Activity activity )
	{
		super();
		
		this.activityRef = new WeakReference( activity );
	}
	
	@Override
	public void handleMessage( Message msg )
	{
		ReleasedReqTade tade = (ReleasedReqTade) this.activityRef.get();

		if( tade != null )
		{
			switch ( msg.what )
			{		
				case 2:	
					tade.reloadData();
					break;
					
				case 3:
					tade.fillDetail();
					tade.mainView.setVisibility( View.VISIBLE );
					tade.loadingProgress.setVisibility( View.GONE );
					tade.loadingView.setVisibility( View.GONE );
					break;
					
				case 4:
					tade.loadingProgress.setVisibility( View.GONE );
					tade.finish();
					// evaButton is re-enabled in both case 4 and case 5, so the button takes taps
					// again after either outcome.
					tade.evaButton.setClickable( true );
					break;
					
				case 5:
					tade.loadingProgress.setVisibility( View.GONE );
					tade.evaButton.setClickable( true );
					break;
					
				case 7:
					// Refreshes the evaluation status from the evaluateCount currently held on the
					// screen.
					tade.updateEvaStatus( tade.evaluateCount );
					break;
								
				case 10:
					tade.loadingProgress.setVisibility( View.GONE );
					ToastUtil.show( tade, "网络状况不好，请稍后再试~" );
					break;	
					
				case 11:
					tade.showLoadError();
					break;					
			}
		}
	}
}
