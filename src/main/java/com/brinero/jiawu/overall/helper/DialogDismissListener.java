/*
 * When the update dialog closes, clears dialogShowing and sends message 0. Clearing the flag makes
 * a running DownloadTask2 leave its loop and delete its partial file.
 */
package com.brinero.jiawu.overall.helper;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener
{
	final UpgradeHelper upgradeHelper;

	DialogDismissListener(UpgradeHelper upgradeHelper)
	{
		this.upgradeHelper = upgradeHelper;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		upgradeHelper.dialogShowing = false;
		upgradeHelper.handler.sendEmptyMessage(0);
	}
}
