/*
 * When run, asks the shared ImageLoader to fetch a bitmap for the URL at the requested width and
 * height. It then sends the result as the obj of a pooled Message, with no what code, to the given
 * handler.
 */
package com.brinero.jiawu.overall.helper;

import android.os.Handler;
import android.os.Message;

/**
 * 位图解码任务
 *
 */
class BitmapDecodeTask implements Runnable {
	
	final ImageLoader cache;
	private final String url;
	private final int width;
	private final int height;
	private final Handler handler;
	
	BitmapDecodeTask(ImageLoader cache, 
			String url, int width, int height, 
			Handler handler) {
		this.cache = cache;
		this.url = url;
		this.width = width;
		this.height = height;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.obj = cache.downloadBitmap(url, width, height);
        handler.sendMessage(msg);
	}
}
