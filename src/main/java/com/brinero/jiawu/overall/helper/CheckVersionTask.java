/*
 * Runs on a pool thread to compare the installed version code with a remote one, and reports the
 * result to UpgradeHelper's handler as a message code. 1 means no local code is known, 2 means
 * remote data could not be loaded, 3 means already up to date and 4 means a newer version exists.
 * Before sending 4 it fills remoteInfo with the three keys that showUpdateDialog reads.
 */
package com.brinero.jiawu.overall.helper;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * <pre>
 * <b>描                 述:</b>
 * 后台版本检查线程。
 * </pre>
 */
class CheckVersionTask implements Runnable
{
	final UpgradeHelper upgradeHelper;

	CheckVersionTask(UpgradeHelper upgradeHelper)
	{
		this.upgradeHelper = upgradeHelper;
	}

	@Override
	public void run()
	{
		// A local code of 0 means the constructor found no version, so the remote lookup is
		// skipped.
		if (upgradeHelper.localVersionCode == 0)
		{
			upgradeHelper.handler.sendMessage(upgradeHelper.handler.obtainMessage(1));
		}
		else
		{
			Map versionInfo = null;
			versionInfo = upgradeHelper.versionChecker.loadSettings();
			
			if (versionInfo == null)
			{
				// 无法获取远程版本信息
				upgradeHelper.handler.sendMessage(upgradeHelper.handler.obtainMessage(2));
			}
			else
			{
				// 检查版本信息
				Log.d("UpgradeHelper", "local version:" + upgradeHelper.localVersionCode + ", remote version:" + (String)versionInfo.get("versionCode"));
				// The remote code arrives as a string and is parsed here. For example, local 12
				// and remote "13" gives 12 >= 13, which is false, so message 4 is sent.
				if (upgradeHelper.localVersionCode >= Integer.valueOf((String)versionInfo.get("versionCode")))
				{
					// 已是最新版本
					// 发送UI线程事件
					upgradeHelper.handler.sendMessage(upgradeHelper.handler.obtainMessage(3));
				}
				else
				{
					// remoteInfo is filled before message 4 is sent, because showUpdateDialog
					// reads versionName, versionType and summary from it.
					upgradeHelper.remoteInfo = new Bundle();
					upgradeHelper.remoteInfo.putString("versionName", (String)versionInfo.get("versionName"));
					upgradeHelper.remoteInfo.putString("versionType", (String)versionInfo.get("versionType"));
					upgradeHelper.remoteInfo.putString("summary", (String)versionInfo.get("summary"));
					upgradeHelper.handler.sendMessage(upgradeHelper.handler.obtainMessage(4));
				}
			}
		}
	}
}
