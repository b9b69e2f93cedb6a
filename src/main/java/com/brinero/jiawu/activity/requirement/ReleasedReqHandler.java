/*
 * Applies the results of ReleasedReqActivity's worker tasks on the thread that built the handler,
 * mostly by toggling the progress bar, main view and confirm layout. LoadReqTask leads to case 2,
 * SaveReqTask to 3 or 11, SubmitReqTask to 4 or 5, and CloseReqTask to 8 or 9.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 发布管理详情
 * 
 *
 */
class ReleasedReqHandler extends Handler
{
	/**
	 * Weak, so a pending message cannot hold a finished activity; messages that arrive after it is
	 * collected are dropped.
	 */
	private final WeakReference activityRef;
	
	public ReleasedReqHandler( Activity activity )
	{
		super();
		
		this.activityRef = new WeakReference( activity );
	}
	
	@Override
	public void handleMessage( Message msg )
	{
		ReleasedReqActivity activity = (ReleasedReqActivity) this.activityRef.get();
		
		if( activity != null )
		{
			switch ( msg.what )
			{
				case 1:
					activity.onCandidatesLoaded();
					break;
					
				case 2:	
					activity.reload();
					break;
					
				// The saved data is bound before the main view is revealed and both loading
				// indicators are hidden.
				case 3:
					activity.loadRequirementDetail( false );
					activity.updateView();
					activity.mainView.setVisibility( View.VISIBLE );
					activity.progressBar.setVisibility( View.GONE );
					activity.loadingView.setVisibility( View.GONE );
					break;
			
				case 4:
					// After a confirmed choice, the success screen opens with the requirement
					// guid, user guid and online record. The same intent is set as this activity's
					// result, and the activity finishes.
					Intent intent = new Intent();
					intent.setClass( activity, ConfirmEmpSuc.class );
					intent.putExtra( "reqGuid", activity.requirementGuid );
					intent.putExtra( "userGuid", activity.userGuid );
					intent.putExtra( "ReqOnLine", activity.onlineRequirement );
					activity.startActivity( intent );
					activity.setResult( Activity.RESULT_OK, intent );
					activity.finish();
					// confirmLayout is made clickable again in the success case and in both
					// failure cases.
					activity.confirmLayout.setClickable( true );
					break;
					
				// 5 and 9: request failed; tips holds the service error message set by the
				// task.
				case 5:
					ToastUtil.show( activity, activity.tips );
					activity.progressBar.setVisibility( View.GONE );
					activity.confirmLayout.setClickable( true );
					break;
					
				case 8:
					ToastUtil.show( activity, "取消成功！" );					
					activity.progressBar.setVisibility( View.GONE );					
					// After a close, the status reads "已取消" and the confirm area is removed from
					// the layout.
					activity.statusText.setText( "已取消" );
					activity.confirmLayout.setVisibility( View.GONE );
					break;
					
				case 9:
					activity.progressBar.setVisibility( View.GONE );
					activity.confirmLayout.setClickable( true );
					ToastUtil.show( activity, activity.tips );
					break;
							
				case 10:
					activity.progressBar.setVisibility( View.GONE );
					ToastUtil.show( activity, "网络状况不好，请稍后再试~" );
					activity.mainView.setVisibility( View.GONE );
					activity.progressBar.setVisibility( View.GONE );
					activity.loadingView.setVisibility( View.GONE );
					break;	
					
				case 11:
					activity.showNetError();
					break;	
			}
		}
	}
}
