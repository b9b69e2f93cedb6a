/*
 * Fetches one byte range of task.url over HTTP and writes it through a DownloadFileWriter that
 * starts at the range's offset in the save file. Each chunk written is added to the shared
 * task.progress under the task's lock, followed by notifyState(20). position and done are
 * volatile, so other threads polling getPosition and isDone see current values while run()
 * advances them.
 */
package com.brinero.jiawu.overall.helper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Explain 下载线程,负责下载文件中[start, end)一段并写入保存文件的对应位置。
 */
class DownloadThread extends Thread {
	final DownloadTask task;
	private volatile long position; // 当前下载位置
	private final long end; // 结束位置(不含)
	private volatile boolean done = false; // 是否下载完成
	private final DownloadFileWriter writer;

	/**
	 * @throws IOException 无法打开保存文件时
	 */
	DownloadThread(DownloadTask task, long start, long end, int id) throws IOException {
		this.task = task;
		this.position = start;
		this.end = end;
		setName("DownloadThread-" + id);
		// The writer is opened in the constructor, so a file that cannot be opened fails the
		// thread's creation before it is ever started.
		writer = new DownloadFileWriter(this, task.saveDir + File.separator + task.fileName, start);
	}

	@Override
	public void run() {
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			// An empty range (position already at end) opens no connection and goes straight to
			// setting done to true.
			if (position < end) {
				con = (HttpURLConnection) new URL(task.url).openConnection();
				// HTTP Range ends are inclusive, hence end - 1; start 0 and end 1000 send
				// "bytes=0-999".
				con.setRequestProperty("Range", "bytes=" + position + "-" + (end - 1));
				is = con.getInputStream();
				byte[] buf = new byte[4096];
				int len;
				// The read length is capped by the bytes still owed, so even a server that sends
				// more than asked never pushes position past end.
				while (position < end && (len = is.read(buf, 0, (int) Math.min(buf.length, end - position))) != -1) {
					// A negative result from the writer ends the thread at once; done stays false,
					// and the finally block still closes the stream, the writer and the
					// connection.
					if (writer.write(buf, 0, len) < 0) {
						return;
					}
					position += len;
					// Several threads of one task add to task.progress, so the increment and the
					// notification are done while holding the task's monitor.
					synchronized (task) {
						task.progress += len;
						task.notifyState(20);
					}
				}
			}
			// done is true only if the loop reached end; a stream that ends early or an
			// IOException leaves it false.
			done = position >= end;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}

	public long getPosition() {
		return position;
	}

	public long getEnd() {
		return end;
	}

	public boolean isDone() {
		return done;
	}
}
