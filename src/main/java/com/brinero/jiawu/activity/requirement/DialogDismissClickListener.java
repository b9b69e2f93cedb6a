/*
 * Closes the dialog it was built with and nothing else, so this one class can serve as the cancel
 * action of any ConfirmDialog on the activity.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class DialogDismissClickListener implements View.OnClickListener
{
	final ReleasedReqActivity activity;
	
	ConfirmDialog dialog;
	
	public DialogDismissClickListener( ReleasedReqActivity activity, ConfirmDialog dialog )
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		this.dialog.dismissDialog();
	}
}
