/*
 * Coordinates a ranged, multi-threaded download. prepare() checks the URL, file name and save
 * directory, then either loads per-thread byte ranges from a ".history" file or allocates empty
 * ones. When there is no history, run() first fetches the content length and splits it into
 * ranges. It then starts one DownloadThread per range and polls every 500 ms, saving each thread's
 * position until all report done. Every state change goes to the optional Handler as the message
 * what, and states 4 and above end the work.
 */
package com.brinero.jiawu.overall.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.brinero.jiawu.overall.conf.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask implements Runnable {
	private Context context;
	private Handler handler;
	private DownloadThread[] threads; // 下载线程
	private File historyFile; // 下载历史文件
	String url; // 下载URL
	String fileName = null; // 下载文件的名称
	String saveDir = null; // 下载文件的保存路径
	private int threadCount; // 下载线程数
	private int contentLength = 0; // 文件大小
	int progress = 0; // 下载进度
	private long[] starts; // 每个线程开始位置
	private long[] ends; // 每个线程结束位置
	/**
	 * States 0 and 1 mean started and prepared, 4 finished and 5 complete; 10, 11, 12, 14 and 15
	 * are failures. All of these except 0 and 1 make run() stop or skip its loop.
	 */
	private volatile int state; // 下载状态
	private boolean needInit = true; // 是否需要进行初始化，如果有下载记录文件则不需要重新初始化
	
	public DownloadTask() {
		this.context = null;
		this.handler = null;
	}
	
	public DownloadTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * 从URL中提取文件名称
	 * @param url
	 * @return
	 */
	private String extractFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}
	
	/**
	 * 从下载历史文件中读取每个线程的下载位置
	 * @throws IOException
	 */
	private void loadHistory() throws IOException {
		// Reads the layout written by saveHistory(): an int count, then one (start, end) long pair
		// per thread, so the array size comes from the file rather than threadCount.
		DataInputStream dis = new DataInputStream(new FileInputStream(historyFile));
		int startCount = dis.readInt();
		starts = new long[startCount];
		ends = new long[startCount];
		for (int i = 0; i < startCount; i++) {
			starts[i] = dis.readLong();
			ends[i] = dis.readLong();
		}
		dis.close();
	}
	
	/**
	 * 将下载记录保存到文件中
	 * @throws IOException
	 */
	private void saveHistory() throws IOException {
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(historyFile));
		dos.writeInt(starts.length);
		for (int i = 0; i < starts.length; i++) {
			// Saves each thread's current position instead of its first start, so a resumed
			// download carries on from where it stopped.
			dos.writeLong(threads[i].getPosition());
			dos.writeLong(threads[i].getEnd());
		}
		dos.close();
	}
	
	/**
	 * 获取要下载文件的大小
	 * @return
	 */
	private int fetchContentLength() {
		HttpURLConnection con = null;
		try {
			URL file_url = new URL(url);
			con = (HttpURLConnection) file_url.openConnection();
			con.setRequestProperty("Accept-Language", "en-us,en;q=0.7,zh-cn;q=0.3");
			// 设置编码
			con.setRequestProperty("Accept-Encoding", "utf-8");
			con.setRequestProperty("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");

			// 判断响应结果, 参考http协议的返回状态码
			int statusCode = con.getResponseCode();
			// Only 200 and 206 are accepted and any other status gives -2, while a bad URL or I/O
			// error falls through to -1. getContentLength() returns -1 when the length is unknown,
			// which run() treats as failure.
			if (statusCode == 200 || statusCode == 206) {
				if (statusCode >= 400) {
					return -2;
				} else {
					return con.getContentLength();
				}
			} else {
				return -2;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * 设置任务的状态，并通过handler发送通知其它对话框
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
		notifyState(state);
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * 准备下载，这里会检查url、保存路径等
	 * @return
	 */
	public boolean prepare() {
		// 如果url为空，转到10
		if (TextUtils.isEmpty(url)) {
			setState(10);
			return false;
		}
		// 如果fileName为空，并无法为下载文件生成一个名称，则转到11
		if (TextUtils.isEmpty(fileName)) {
			fileName = extractFileName(url);
			if (TextUtils.isEmpty(fileName)) {
				setState(11);
				return false;
			}
		}
		// 如果保存路径为空，并且默认路径也为空，则转到12
		if (TextUtils.isEmpty(saveDir)) {
			saveDir = Constants.downloadDir;
			if (TextUtils.isEmpty(saveDir)) {
				setState(12);
				return false;
			}
		}
		// 如果下载线程数小于1，则修改为默认的5个线程
		if (threadCount < 1) {
			threadCount = 5;
		}
		// 生成下载历史文件对象，用于存储每个线程下载的进度位置
		historyFile = new File(new StringBuilder(saveDir)
							.append(File.separator)
							.append(fileName).append(".history")
							.toString());
		// 如果存在下载历史文件，则将needInit设置为false，表示其每个线程的下载位置已经加载完成
		if (historyFile.exists()) {
			needInit = false;
			try {
				loadHistory();
			} catch (IOException e1) {
				setState(14);
				e1.printStackTrace();
				return false;
			}
		} else {
			// 按线程数创建每个线程的位置数组
			starts = new long[threadCount];
			ends = new long[threadCount];
		}
		// Assigned directly rather than through setState; a load failure setting 14 returns
		// before reaching here.
		state = 1;
		notifyState(state);
		return true;
	}
	
	/**
	 * Returns false only when an existing regular file cannot be deleted; a missing path or a
	 * directory counts as success.
	 */
	public boolean deleteFile(File path) {
		if (path.exists()) {
			if (path.isFile()) {
				return path.delete();
			}
		}
		return true;
	}
	
	/**
	 * 开始下载任务
	 */
	public void startTask() {
		state = 0;
		ThreadPoolManager.getInstance().execute(this);
		notifyState(state);
	}
	
	/**
	 * 通过handler发送任务状态
	 * @param state
	 */
	public void notifyState(int state) {
		if (handler != null) {
			// State 20 sends progress as arg1 and contentLength as arg2; every other state sends
			// only the code.
			if (state != 20) {
				handler.sendMessage(handler.obtainMessage(state));
			} else {
				handler.sendMessage(handler.obtainMessage(state, progress, contentLength));
			}
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}
	
	public boolean checkNetwork() {
		if (!HttpHelper.isNetworkAvailable(context)) {
			setState(15);
			return false;
		}
		return true;
	}
	
	public void finish() {
		state = 4;
		notifyState(state);
	}
	
	@Override
	public void run() {
		// 如果网络可用，并且已经成功地初始化并需要对任务进行初始化，则开始获取要下载文件的大小
		if (checkNetwork() && prepare() && needInit) {
			contentLength = fetchContentLength();
			// 如果无法获取文件大小，则转到15
			if (contentLength == -1) {
				setState(15);
			} else if (contentLength == -2) {
				setState(15);
			} else if (contentLength > 0) {
				// Integer division gives each thread an equal share and the last thread the
				// remainder. For example, 1000 bytes over 3 threads gives ranges 0–333, 333–666
				// and 666–1000.
				int range = starts.length;
				// 计算每个线程的下载进度
				// 当前线程开始位置=文件长度/线程数*第几个线程
				// 当前线程结束位置=文件长度/线程数*(第几个线程+1)
				for (int i = 0; i < range; i ++) {
					starts[i] = (contentLength / range) * i;
					if (i == range - 1) {
						ends[i] = (int) contentLength;
					} else {
						ends[i] = (contentLength / range) * (i + 1);
					}
				}
			} else {
				setState(15);
			}
		}
		// 如果处理过程中没有出现错误，则开始下载文件
		if (state >= 4) {
			return;
		}
		// If a constructor throws, its slot stays null and state becomes 15, so the polling loop
		// is never entered.
		threads = new DownloadThread[starts.length];
		for (int i = 0; i < starts.length; i ++) {
			try {
				threads[i] = new DownloadThread(this, starts[i], ends[i], i);
				threads[i].start();
			} catch (IOException e) {
				setState(15);
				e.printStackTrace();
			}
		}
		// Each pass saves the history, sleeps 500 ms and marks the task complete (5), then drops
		// back to 0 if any thread is unfinished. The loop ends when every thread is done or when
		// the network is lost (state 15).
		while (checkNetwork() && state < 4) {
			try {
				saveHistory();
				Thread.sleep(500);
				state = 5;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < starts.length; i ++) {
				if (!threads[i].isDone()) {
					state = 0;
					break;
				}
			}
		}
		// Only a complete download is announced and has its history file removed, so after a
		// network loss the file stays for resuming.
		if (state == 5) {
			notifyState(5);
		}
		
		// 下载完成，删除下载记录文件，删除失败时重试一次
		if (state == 5) {
			if (!deleteFile(historyFile)) {
				boolean tmp = deleteFile(historyFile);
				if (!tmp) {
					notifyState(21);
				}
			}
		}
	}

}
