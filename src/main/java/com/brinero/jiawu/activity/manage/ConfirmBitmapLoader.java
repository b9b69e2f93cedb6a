/*
 * Runs off the main thread. It decodes the chosen image, sampled to the screen's width and height,
 * and turns it upright using its EXIF rotation. It then posts message 0 so the handler can show
 * the bitmap.
 */
package com.brinero.jiawu.activity.manage;

import android.view.Display;

class ConfirmBitmapLoader implements Runnable {
	final ManageConfirmAcitivity activity;
	
	ConfirmBitmapLoader(ManageConfirmAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		activity.bitmap = ManageConfirmAcitivity.decodeSampledBitmap(
				activity.imageUri, activity.getContentResolver(),
				width, height);// 获得位图
				
		int rotation = ManageConfirmAcitivity.getExifRotation(activity.filePath);
		// A rotation of 0 needs no work, so the decoded bitmap is kept as it is.
		if (rotation != 0) {
			activity.bitmap = ManageConfirmAcitivity.rotateBitmap(activity.bitmap, rotation);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(0));
	}

}
