package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.helper.ImageLoader;

import java.io.IOException;

class ConfirmImageSaver implements Runnable {
	final ManageConfirmAcitivity activity;
	
	ConfirmImageSaver(ManageConfirmAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ImageLoader.saveBitmap(activity.fileName, activity.bitmap, 60);// 保存位图
		} catch (IOException e) {
			e.printStackTrace();
			// A failed save returns no path: message 3 closes the screen as cancelled.
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
			return;
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(2));
	}

}
