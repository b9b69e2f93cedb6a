/*
 * Runs the app's self-update. The constructor reads the installed version, falling back to stored
 * prefs. checkVersion runs CheckVersionTask, which fills remoteInfo and posts a message code.
 * showUpdateDialog builds a CheckDialog from remoteInfo and wires the click and dismiss listeners.
 * Forced updates download in-app through DownloadTask2. Optional ones use the system
 * DownloadManager, and the job id is kept under "reference". The package-private fields are state
 * shared with those helper classes from both the UI and pool threads. Handler codes: 0 later or
 * dismissed, 1 no local version, 2 failure, 3 latest, 4 newer, 5 progress, 6 downloaded, 7 exit.
 */
package com.brinero.jiawu.overall.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.account.SettingsCache;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.CheckDialog;

import java.io.File;

public class UpgradeHelper
{
	private static final String TAG = null;

	private DownloadManager downloadManager;

	private NotificationManager notificationManager;

	public static int status = 0;

	/**
	 * Set when the dialog is shown and cleared on dismissal or network loss. DownloadTask2 reads
	 * it on a pool thread as its keep-going signal.
	 */
	boolean dialogShowing = false;

	Context context = null;

	Handler handler = null;

	SettingsCache versionChecker = null;

	/**
	 * 0 means the version is unknown; CheckVersionTask then sends 1 without any remote lookup.
	 */
	int localVersionCode = 0;

	private String localVersionName = null;

	Bundle remoteInfo = null;

	CheckDialog updateDialog = null;

	Button cancelButton = null;

	Button updateButton = null;

	private Button dialogButton = null;

	ProgressBar progressBar;

	TextView messageView;

	int downloadProgress = 0;

	/**
	 * 1 allows UpdateNowClickListener to enqueue a system download. handleDownloadStatus sets it
	 * to 0 when a job is already active or paused.
	 */
	int downloadStatus = 1;

	/**
	 * Set to 1 by showUpdateDialog when the remote versionType is above the local version code.
	 */
	int forceUpdate = 0;

	PrefsHelper prefs;

	/**
	 * 更新辅助工具。
	 */
	public UpgradeHelper(Context context, Handler handler, DownloadManager downloadManager, NotificationManager notificationManager)
	{
		Log.i("UpgradeHelper","UpgradeHelper Constructor...");
		this.context = context;
		this.handler = handler;
		versionChecker = new SettingsCache(context);
		this.downloadManager = downloadManager;
		this.notificationManager = notificationManager;
		this.prefs = new PrefsHelper(context);
		// Sets "loadstate" to 1 each time a helper is constructed.
		prefs.putInt("loadstate", 1);
		// 获取本地应用程序版本信息

		PackageInfo localVersionInfo = null;
		try
		{
			localVersionInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		if (localVersionInfo != null)
		{
			localVersionCode = localVersionInfo.versionCode;
			localVersionName = localVersionInfo.versionName;
		}
		else
		{
			// Used only when the package lookup failed. A missing key gives 0, which later causes
			// message 1.
			localVersionCode = prefs.getInt("versionCode", 0);
			localVersionName = prefs.getString("versionName", null);
		}
	}

	public TextView getMessageView()
	{
		return messageView;
	}

	/**
	 * 查询系统后台下载状态。
	 * 
	 * @param id
	 *            下载任务ID
	 */
	public void handleDownloadStatus(long id)
	{
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(id);
		Cursor c = downloadManager.query(query);
		// If there is no row for the id, for example because the job was removed, nothing changes.
		if (c.moveToFirst())
		{
			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			switch (c.getInt(columnIndex))
			{
				case DownloadManager.STATUS_FAILED:
					ToastUtil.show(context, "更新失败!");
					downloadManager.remove(id);
					Log.e("STATUS_FAILED", "STATUS_FAILED");
					break;
				case DownloadManager.STATUS_PAUSED:
					// 获取更新暂停原因
					Log.e("STATUS_PAUSED", "STATUS_PAUSED");
					downloadStatus = 0;
					int pauseid = c.getColumnIndex(DownloadManager.COLUMN_REASON);
					handleDownloadReason(c, pauseid);
					break;
				case DownloadManager.STATUS_PENDING:
					ToastUtil.show(context, "后台正在更新中!");
					downloadStatus = 0;
					break;
				case DownloadManager.STATUS_RUNNING:
					// 正在下载
					ToastUtil.show(context, "后台正在更新中!");
					downloadStatus = 0;
					break;
				// A successful job leaves downloadStatus as it was, so a new download may still be
				// enqueued.
				case DownloadManager.STATUS_SUCCESSFUL:
					Log.e("5555", "5555");
					break;
			}
		}
		c.close();
	}

	public void showUpdateDialog(Activity activity)
	{
		updateDialog = new CheckDialog(activity);
		updateButton = updateDialog.getLeftButton();
		cancelButton = updateDialog.getRightButton();

		progressBar = updateDialog.getProgressBar();
		messageView = updateDialog.getTempoView();

		notificationManager.cancel(1001);
		updateDialog.setTitle("发现新版本 " + remoteInfo.getString("versionName"));

		// versionType must be a numeric string. For example, "15" against local 14 makes the
		// update forced, and the cancel button then exits instead of postponing.
		if (Integer.parseInt(remoteInfo.getString("versionType")) > localVersionCode)
		{
			forceUpdate = 1;
			updateButton.setText("立即更新");
			cancelButton.setText("退出应用");
			cancelButton.setOnClickListener(new ExitClickListener(this));
		}
		else
		{
			updateButton.setText("立即更新");
			cancelButton.setText("以后再说");
			cancelButton.setOnClickListener(new LaterClickListener(this));
		}

		// 设置更新版本提示
		updateDialog.setContent(remoteInfo.getString("summary"));
		// Not cancelable, so the back key does not close the dialog and only the buttons can
		// dismiss it.
		updateDialog.getDialog().setCancelable(false);

		// 立即更新
		updateButton.setOnClickListener(new UpdateNowClickListener(this));

		// 对话框退出
		updateDialog.getDialog().setOnDismissListener(new DialogDismissListener(this));

		// 显示对话框
		if (!activity.isFinishing())
		{
			updateDialog.showDialog();
		}
		// Set even when the activity is finishing and the dialog was never shown.
		dialogShowing = true;
	}

	public void handleDownloadReason(Cursor c, int columnIndex)
	{
		// default sits in the middle, but that only changes which cases fall through, not which
		// one matches. Every case ends in break.
		switch (c.getInt(columnIndex))
		{
			case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
				ToastUtil.show(context, "后台更新,等待WIFI连接!");
				break;
			default:
				ToastUtil.show(context, "后台更新,未知错误!");
				break;
			case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
				ToastUtil.show(context, "后台更新,等待网络连接!");
				break;
			case DownloadManager.PAUSED_WAITING_TO_RETRY:
				ToastUtil.show(context, "后台更新,等待重试!");
				break;
		}
	}

	public ProgressBar getProgressBar()
	{
		return progressBar;
	}

	public void showDownloadNotification()
	{
		Notification notification = new Notification(R.drawable.logo, "开始下载,星河保洁!", System.currentTimeMillis());
		notification.setLatestEventInfo(context, "", "", null);
		// The notification is posted and immediately cancelled under id 1000, so it does not stay
		// in the notification list.
		notificationManager.notify(1000, notification);
		notificationManager.cancel(1000);
	}

	public void startDownload()
	{
		File apk = new File(Constants.familyApkPath);

		// A non-empty old APK is deleted before the system download is enqueued into the same
		// path.
		if (apk.length() > 0)
		{
			apk.delete();
		}

		Uri uri = Uri.parse(ApiUrlConfig.familyApkUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);

		request.setTitle("星河保洁");
		request.setDescription("正在下载");

		request.setDestinationUri(Uri.fromFile(apk));

		long id = downloadManager.enqueue(request);
		// The id is stored so a later "update now" click can query this job through
		// handleDownloadStatus.
		prefs.putLong("reference", id);
	}

	public void checkVersion()
	{
		ThreadPoolManager.getInstance().execute(new CheckVersionTask(this));
	}

	public void downloadApk()
	{
		ThreadPoolManager.getInstance().execute(new DownloadTask2(this));
	}

	public void finish()
	{
		if (updateDialog != null)
		{
			updateDialog.dismissDialog();
			updateDialog = null;
		}
	}

	/**
	 * 获取安装Intent
	 */
	public Intent getInstallIntent()
	{
		Intent intent = null;
		File apk = new File(Constants.familyApkPath);
		// Returns null when no file is at the path, so callers must check.
		if (!apk.exists())
		{
			return null;
		}
		else
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The APK MIME type passed with ACTION_VIEW opens the system package installer.
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			return intent;
		}
	}
}
