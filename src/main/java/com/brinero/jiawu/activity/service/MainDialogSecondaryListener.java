package com.brinero.jiawu.activity.service;

import android.app.AlertDialog;
import android.view.View;

import com.brinero.jiawu.overall.conf.Apps;

/**
 * When the secondary button is pressed, cancels the dialog first and then loads weather for
 * Apps.city, without the city matching the confirm listener does.
 */
class MainDialogSecondaryListener implements View.OnClickListener
{
	final ServiceMainActivity activity;
	private final AlertDialog dialog;
	
	MainDialogSecondaryListener(ServiceMainActivity context, AlertDialog dialog)
	{
		activity = context;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		dialog.cancel();
		activity.loadWeather(Apps.city);
	}
}
