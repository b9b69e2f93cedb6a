/*
 * Handles the "update now" button. With no network it sends message 2. For a forced update it
 * starts the in-app DownloadTask2 and swaps the buttons for a progress bar and message. Otherwise
 * it closes the dialog and checks any earlier system download whose id is stored under
 * "reference". It enqueues a new system download only if that check left downloadStatus nonzero.
 */
package com.brinero.jiawu.overall.helper;

import android.view.View;

import com.brinero.jiawu.activity.main.MainActivity;

class UpdateNowClickListener implements View.OnClickListener
{
	final UpgradeHelper upgradeHelper;

	UpdateNowClickListener(UpgradeHelper upgradeHelper)
	{
		this.upgradeHelper = upgradeHelper;
	}

	@Override
	public void onClick(View v)
	{
		if (HttpHelper.isNetworkAvailable(upgradeHelper.context))
		{
			if (upgradeHelper.forceUpdate == 1)
			{
				upgradeHelper.downloadApk();
				upgradeHelper.updateButton.setVisibility(View.GONE);
				upgradeHelper.cancelButton.setVisibility(View.GONE);
				upgradeHelper.progressBar.setVisibility(View.VISIBLE);
				upgradeHelper.messageView.setVisibility(View.VISIBLE);
			}
			else
			{
				MainActivity.startupFlag = 1;
				upgradeHelper.updateDialog.dismissDialog();

				// 已有后台下载任务时先查询其状态
				if (upgradeHelper.prefs.getLong("reference", 0) != 0)
				{
					// handleDownloadStatus sets downloadStatus to 0 for pending, running or paused
					// jobs. That prevents a second download from being queued.
					upgradeHelper.handleDownloadStatus(upgradeHelper.prefs.getLong("reference", 0));
				}
				if (upgradeHelper.downloadStatus != 0)
				{
					upgradeHelper.showDownloadNotification();
					upgradeHelper.startDownload();
				}
			}
		}
		else
		{
			upgradeHelper.handler.sendEmptyMessage(2);
		}
	}
}
