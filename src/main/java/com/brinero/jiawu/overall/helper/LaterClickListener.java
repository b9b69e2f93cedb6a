/*
 * Sends message 0 to the handler when the postpone button is clicked. DialogDismissListener sends
 * the same code.
 */
package com.brinero.jiawu.overall.helper;

import android.view.View;

class LaterClickListener implements View.OnClickListener
{
	final UpgradeHelper upgradeHelper;

	LaterClickListener(UpgradeHelper upgradeHelper)
	{
		this.upgradeHelper = upgradeHelper;
	}

	@Override
	public void onClick(View v)
	{
		upgradeHelper.handler.sendMessage(upgradeHelper.handler.obtainMessage(0));
	}
}
