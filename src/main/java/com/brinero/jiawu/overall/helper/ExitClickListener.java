/*
 * Forwards a click on the forced-update dialog's "exit app" button to the handler as message 7.
 */
package com.brinero.jiawu.overall.helper;

import android.view.View;

class ExitClickListener implements View.OnClickListener
{
	final UpgradeHelper upgradeHelper;

	ExitClickListener(UpgradeHelper upgradeHelper)
	{
		this.upgradeHelper = upgradeHelper;
	}

	@Override
	public void onClick(View v)
	{
		upgradeHelper.handler.sendMessage(upgradeHelper.handler.obtainMessage(7));
	}
}
