/*
 * Loads activity.imageUrl through imageHelper, meant to run off the main thread. It stores the
 * result in activity.bitmap, then posts what 1 when a bitmap came back or 2 when it is null.
 */
package com.brinero.jiawu.activity.manage;

import android.util.Log;

class ImageBrowseLoadTask implements Runnable {
    final ImageBrowseActivity activity;

    ImageBrowseLoadTask(ImageBrowseActivity activity) {
		this.activity = activity;
	}

    public void run() {
	   	activity.bitmap = activity.imageHelper.getBitmap(activity.imageUrl);
	   	// Logs the bitmap's string form, or "null", under the "infoImage" tag.
	   	Log.i("infoImage", String.valueOf(activity.bitmap)+"");
        if (activity.bitmap != null) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(2));
        }
    }
}
