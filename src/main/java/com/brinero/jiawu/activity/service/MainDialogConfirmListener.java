package com.brinero.jiawu.activity.service;

import android.app.AlertDialog;
import android.view.View;

import com.brinero.jiawu.overall.conf.Apps;

/**
 * When confirmed, has ServiceMainActivity match the located city, then refreshes the weather for
 * the city held in Apps.city and cancels the dialog.
 */
class MainDialogConfirmListener implements View.OnClickListener
{
	final ServiceMainActivity activity;
	private final AlertDialog dialog;
	
	MainDialogConfirmListener(ServiceMainActivity context, AlertDialog dialog)
	{
		activity = context;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.matchLocatedCity();
		activity.refreshWeather(Apps.city);
		// The dialog is cancelled only after both activity calls return.
		dialog.cancel();
	}
}
