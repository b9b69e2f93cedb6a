/*
 * Decodes the image at imageUri, sampled to the screen's width and height, and stores it in
 * sourceBitmap. It then sends an empty message to the activity's handler, which PictureCutHandler
 * uses to display it.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.view.Display;

/**
 * @ClassName: PictureLoadTask
 * @Description: TODO(拿图片)
 */
class PictureLoadTask implements Runnable {

	final PictureCutActivity activity;
	
	PictureLoadTask(PictureCutActivity activity) {
		this.activity = activity;
	}

	/**
	* 获取bitmap
	*/
    @Override
    public void run() {
    	Display display = activity.getWindowManager().getDefaultDisplay();
    	int height = display.getHeight();
    	int width = display.getWidth();
    	
    	activity.sourceBitmap = PictureCutActivity.decodeSampledBitmap( 
    			activity.imageUri, activity.getContentResolver(), width, height);
    	
        Handler handler = activity.handler;
        // With no handler, the bitmap is stored but no display is triggered.
        if (handler != null) {
            handler.sendMessage(new Message());
        }
    }
}
