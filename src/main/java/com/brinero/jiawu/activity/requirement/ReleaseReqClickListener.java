package com.brinero.jiawu.activity.requirement;

import android.view.View;

/**
 * 提交
 * 
 *
 */
class ReleaseReqClickListener implements View.OnClickListener
{
	/**
	 * Owning screen; the listener reads its dialog, progress bar, selected candidate and task
	 * runner.
	 */
	final ReleasedReqActivity activity;
	
	ReleaseReqClickListener( ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick( View v )
	{
		// The confirmation dialog closes before the submit starts, so the progress bar is visible
		// while the request runs.
		this.activity.reserveDialog.dismissDialog();
		this.activity.progressBar.setVisibility( View.VISIBLE );
		// The guid is copied onto the activity here because SubmitReqTask reads chosenGuid, not
		// memberBase.
		this.activity.chosenGuid = this.activity.memberBase.getUserGuid();
		// SubmitReqTask runs on the task runner and reports back through the handler with what 4
		// or 5.
		this.activity.threadPool.execute( new SubmitReqTask( activity ) );
	}
}
