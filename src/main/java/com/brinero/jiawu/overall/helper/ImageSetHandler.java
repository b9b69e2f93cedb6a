package com.brinero.jiawu.overall.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 图片显示处理器
 */
class ImageSetHandler extends Handler {

	final ImageLoader cache;
	private final ImageView imageView;
	private final String url;
	
	ImageSetHandler(ImageLoader cache, ImageView view, String url) {
		this.cache = cache;
		this.imageView = view;
		this.url = url;
	}
	
	@Override
    public void handleMessage(Message msg) {
		// Drops the result if the view has since been bound to another URL or unbound, so a
		// recycled view never shows a stale image.
		String viewUrl = ImageLoader.viewUrls.get(imageView);
    	if (viewUrl == null || !viewUrl.equals(url)) {
    		return;
    	}
        // A null bitmap means the download failed; the view keeps whatever it shows now.
        if (msg.obj != null) {
        	TransitionDrawable td = 
        			new TransitionDrawable(new Drawable[] { 
        					new ColorDrawable(android.R.color.transparent), 
        					new BitmapDrawable(imageView.getResources(), (Bitmap) msg.obj) });
        	imageView.setImageDrawable(td);
            // Fades from a transparent layer to the bitmap over 300 ms.
            td.startTransition(300);
        }
    }
	
}
