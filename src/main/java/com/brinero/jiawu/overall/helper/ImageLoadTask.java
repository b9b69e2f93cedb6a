/*
 * Pool task that decodes an image file from the image directory and publishes the result twice. It
 * first stores the bitmap in ImageLoader's soft cache under the URL, then sends it to the handler
 * that sets the view. When storage is unmounted, the file is missing or decoding fails, the bitmap
 * is null. That null is cached and sent all the same, after a Toast is posted to the main thread.
 */
package com.brinero.jiawu.overall.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.SoftReference;

class ImageLoadTask implements Runnable {

    final ImageLoader loader;
    private final String fileName;
    private final String url;
    private final Handler handler;

    ImageLoadTask(ImageLoader loader1, String fileName1, String url, Handler handler) {

        loader = loader1;
        fileName = fileName1;
        this.url = url;
        this.handler = handler;

    }

    @Override
    public void run() {

        Bitmap bitmap = null;

        try {
            bitmap = ImageLoader.loadFromSdCard(fileName);
        } catch (Exception e) {
            // A Toast needs a Looper, so it is shown from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(loader.context, "请检查SD卡是否存在", Toast.LENGTH_SHORT).show();
                }
            });
        }
        synchronized (this) {
            ImageLoader.softCache.put(url, new SoftReference(bitmap));
        }
        // The message's what is 0; ImageHandler only reads the bitmap from obj.
        handler.sendMessage(handler.obtainMessage(0, bitmap));
    }
}
