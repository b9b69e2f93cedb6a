/*
 * Downloads the update APK from a fixed URL into the fixed local path on a pool thread. After
 * every read it reports percent progress to UpgradeHelper's handler as message 5. It stops at the
 * expected length, at end of stream, when the network drops (message 2), or when dialogShowing is
 * cleared. It sends 6 only if dialogShowing is still true at the end; otherwise it deletes the
 * partial file.
 */
package com.brinero.jiawu.overall.helper;

import android.os.Message;

import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask2 implements Runnable
{
	final UpgradeHelper upgradeHelper;

	DownloadTask2(UpgradeHelper upgradeHelper)
	{
		this.upgradeHelper = upgradeHelper;
	}

	@Override
	public void run()
	{   
		// 下载Apk文件
		try
		{
			// 创建链接
			URL url = new URL(ApiUrlConfig.familyApkUrl);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			// Asks for the uncompressed body so that getContentLength matches the number of bytes
			// actually read, which the percentage depends on.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// 连接
			conn.connect();

			// 获取文件大小
			int length = conn.getContentLength();

			// 创建输入流
			InputStream is = conn.getInputStream();

			File file = new File(Constants.familyApkPath);
			// Any non-empty file left from an earlier run is deleted before writing starts.
			if (file.length() > 0)
			{
				file.delete();
				file = new File(Constants.familyApkPath);
			}

			// 创建输出流
			FileOutputStream fos = new FileOutputStream(file);

			int count = 0;
			byte[] buf = new byte[1024];
			int ch = -1;
			while (true)
			{
				ch = is.read(buf);					
				count += ch;
				// Percent equals bytes so far divided by total, times 100. For example, 512000 of
				// 1024000 bytes gives 50.
				upgradeHelper.downloadProgress = (int)(((float)count / length) * 100);

				// 更新进度
				Message msg = new Message();
				// The progress message is sent before the end-of-stream check, so the last read
				// also reports a value.
				msg.what = 5;
				msg.arg1 = upgradeHelper.downloadProgress;
				upgradeHelper.handler.sendMessage(msg);

				// 循环读取; the end is told to the handler after the loop
				if (ch <= 0)
				{
					break;
				}
				fos.write(buf, 0, ch);

				// 下载过程中，判断网络状况
				if (!HttpHelper.isNetworkAvailable(upgradeHelper.context))
				{
					// 网络中断，停止下载
					upgradeHelper.dialogShowing = false;
					// dialogShowing is cleared first, so after the loop the partial file is
					// deleted rather than reported as finished.
					upgradeHelper.handler.sendEmptyMessage(2);
					break;
				}

				// 下载完成
				if ((length > 0 && count >= length) || !upgradeHelper.dialogShowing)
				{
					break;
				}
			}

			// dialogShowing is still true only when the loop ended normally. Every cancel path
			// cleared it.
			if (upgradeHelper.dialogShowing)
			{
				// 告诉handler已经下载完成了
				upgradeHelper.handler.sendEmptyMessage(6);
			}
			else
			{
				// 停止下载，删除未完成的文件
				FileUtils.deleteFile(Constants.familyApkPath);
			}

			fos.close();
			is.close();
			conn.disconnect();
		}
		catch (MalformedURLException e)
		{
			upgradeHelper.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			upgradeHelper.handler.sendEmptyMessage(2);
		}
	}
}
