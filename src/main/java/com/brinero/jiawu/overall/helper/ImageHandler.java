/*
 * Handler, tied to the looper of the thread that creates it, that sets the Bitmap carried in
 * message.obj on its ImageView; a null obj clears the image.
 */
package com.brinero.jiawu.overall.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {
	
	final ImageLoader loader;
	private final ImageView imageView;
	
	ImageHandler(ImageLoader loader1, ImageView imageView1) {
		loader = loader1;
		imageView = imageView1;
	}
	@Override
	public void handleMessage(Message message) {
		imageView.setImageBitmap((Bitmap) message.obj);
	}
}
