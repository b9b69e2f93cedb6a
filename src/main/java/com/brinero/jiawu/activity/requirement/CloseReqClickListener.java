/*
 * Confirms closing the requirement: dismisses closeDialog, shows the progress bar and runs
 * CloseReqTask on the thread pool, which reports back as message 8 or 9.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

/**
 * 取消
 * 
 *
 */
class CloseReqClickListener implements View.OnClickListener
{
	final ReleasedReqActivity activity;
	
	CloseReqClickListener( ReleasedReqActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick( View v )
	{
		this.activity.closeDialog.dismissDialog();
		this.activity.progressBar.setVisibility( View.VISIBLE );
		this.activity.threadPool.execute( new CloseReqTask( this.activity ) );
	}
}
