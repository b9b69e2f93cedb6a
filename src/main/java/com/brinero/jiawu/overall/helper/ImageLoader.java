/*
 * Image cache with three levels, checked in order. Memory holds soft references keyed by URL,
 * files sit in Constants.imageDir named after the URL's last path segment, and HTTP download comes
 * last. displayWithSize checks memory on the calling thread. It then hands file decoding to
 * ImageLoadTask, or downloading to BitmapDecodeTask, on the shared pool; each reports back through
 * a handler that updates the view. getBitmap does the same lookup synchronously. The static
 * helpers save, download or cache images without touching any view.
 */
package com.brinero.jiawu.overall.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片缓存工具
 */
public class ImageLoader {

    /**
     * One pool shared by every loader instance; decoding and downloading for views run here
     * instead of on the caller's thread.
     */
    private static ThreadPoolManager executor = ThreadPoolManager.getInstance();
    /**
     * SoftCache 软引用是在最大化使用内存的同时但又避免OOM的很好的方法
     * **/
    static Map softCache = Collections.synchronizedMap(new HashMap());
    /**
     * ViewUrls 同步Map包装 装饰<View, String>为同步;WeakHashMap弱引用Map
     * **/
    static Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private Bitmap placeholder;
    /**
     * Package-visible so ImageLoadTask can show its Toast; also used for the network-availability
     * checks.
     */
    Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * 保存图片到SD卡
     *
     * @param fileName 图片名称
     * @param bm 图片
     * @param level 图片保存的级别
     * @throws IOException
     */
    public static void saveBitmap(String fileName, Bitmap bm, int level) throws IOException {

        String suffix = "";
        byte[] buffer = null;
        ByteArrayOutputStream baos = null;
        FileOutputStream outStream = null;

        // Null input returns quietly, without creating the directory or a file.
        if (bm == null || fileName == null)
            return;
        File dirFile = new File(Constants.imageDir);
        if (!dirFile.exists())
            dirFile.mkdirs();
        outStream = new FileOutputStream(dirFile.getAbsolutePath() + "/" + fileName);
        baos = new ByteArrayOutputStream();
        // The suffix is the text after the last dot and is case-sensitive. "a.jpg" compresses as
        // JPEG at quality level, while "a.JPG" falls back to PNG, and so does a name with no dot,
        // whose whole text becomes the suffix.
        suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        if (suffix.equals("jpg") || suffix.equals("jpeg"))
            bm.compress(CompressFormat.JPEG, level, baos);
        else
            bm.compress(CompressFormat.PNG, level, baos);//PNG格式不支持设置压缩比例
        // The whole image is compressed into memory first, then written to the file in one call.
        buffer = baos.toByteArray();
        Log.i("压缩后Bitmap size", "压缩后Bitmap size" + buffer.length);
        outStream.write(buffer);
        outStream.close();
    }

    /**
     * Builds an ImageSetHandler from this loader, the view and the URL, and gives it to a
     * BitmapDecodeTask run on the shared pool with the requested size.
     */
    private void loadInBackground(String url, ImageView view, int width, int height) {

        ImageSetHandler imageHandler = new ImageSetHandler(this, view, url);
        executor.execute(new BitmapDecodeTask(this, url, width, height, imageHandler));
    }

    /**
     * 直接将图片保存为png
     *
     * @param fileName 图片名称
     * @param bm 图片
     * @param level 图片保存的级别
     * @throws IOException
     */
    public static void saveBitmapAsPng(String fileName, Bitmap bm, int level) throws IOException {
        // Always PNG whatever the file name says; level is passed on, but lossless PNG compression
        // ignores the quality value.
        if (bm == null || fileName == null)
            return;
        byte[] buffer = null;
        File dirFile = new File(Constants.imageDir);
        if (!dirFile.exists())
            dirFile.mkdirs();
        FileOutputStream outStream = new FileOutputStream(dirFile.getAbsolutePath() + "/" + fileName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(CompressFormat.PNG, level, baos);//PNG格式不支持设置压缩比例
        buffer = baos.toByteArray();
        outStream.write(buffer);
        outStream.close();
    }

    //存储到本地: 返回存储的文件名全路径, 若返回null表示存储不成功
    public static String cacheToFile(String imageUrl) {
        String fullFileName = null;//存储文件名全路径,若返回此值则表示存储成功
        try {
            Bitmap bitmap = ImageLoader.downloadImage(imageUrl);
            if (bitmap != null) {
                // The name is the text after the last File.separator, "/" on Android; for example,
                // ".../img/a.png" gives "a.png".
                String fileName = imageUrl.substring(imageUrl.lastIndexOf(File.separator) + 1);
                byte[] buffer = null;
                File floder = new File(Constants.imageDir);
                if (!floder.exists())
                    floder.mkdirs();
                FileOutputStream fos = new FileOutputStream(floder.getAbsolutePath() + "/" + fileName);
                // Assigned only after the output file has opened, so a failed download or open
                // leaves the result null.
                fullFileName = floder.getAbsolutePath() + "/" + fileName;//存储文件名全路径
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Saved as PNG at quality 100 even when the URL names a JPEG.
                bitmap.compress(CompressFormat.PNG, 100, baos);
                buffer = baos.toByteArray();
                fos.write(buffer);
                fos.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fullFileName;
    }

    /**
     * Throws a plain Exception when external storage is not mounted, and FileNotFoundException
     * when the file is absent; callers react to either by posting the SD-card Toast. A file that
     * cannot be decoded gives null.
     */
    public static Bitmap loadFromSdCard(String fileName) throws Exception {

        Bitmap bitmap = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File fp = new File(Constants.imageDir, fileName);
            FileInputStream fis = new FileInputStream(fp);
            try {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    // A failing close is ignored so it cannot replace the decoded result with an
                    // exception.
                    fis.close();
                } catch (Exception unused) {
                }
            }
        } else {
            throw new Exception();
        }
        return bitmap;
    }

    /**
     * Only HTTP 200 yields a bitmap; any other status returns null. A bad URL or a failed
     * connection throws IOException; the connect timeout is 5 seconds.
     */
    public static Bitmap downloadImage(String imageUrl) throws IOException {

        Bitmap bitmap = null;
        URL url = new URL(imageUrl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(5*1000);
        con.setRequestMethod("GET");
        if (con.getResponseCode() == 200) {
            InputStream inputStream = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        return bitmap;
    }

    /**
     * Synchronous lookup: memory, then file, then network. When it reaches the network it must run
     * off the main thread, since Android rejects network I/O there.
     */
    public Bitmap getBitmap(String url) {

        Bitmap bitmap = null;
        // 从缓存中取
        bitmap = getCachedBitmap(url);
        if (bitmap != null)
            return bitmap;
        else {
            String fileName = getFileName(url.trim());
            String path = Constants.imageDir + "/" + fileName;

            // 从SDcard中取
            File filePath = new File(path);
            if (filePath.exists()) {

                try {
                    bitmap = loadFromSdCard(fileName);
                } catch (Exception e) {
                    // A Toast needs a Looper, so it is shown from the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "请检查SD卡是否存在", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Even a null result is cached. getCachedBitmap then returns null for this URL, so
                // the next call reads the file again.
                synchronized (this) {
                    softCache.put(url, new SoftReference(bitmap));
                }
            }
            // 从网络中取
            else if (HttpHelper.isNetworkAvailable(context)) {

                Log.i("----", "加载网络图片...");

                // 从网络下载
                bitmap = (Bitmap) downloadBitmap(url, 0, 0);
            }
        }
        return bitmap;
    }

    /**
     * Returns an Object that is a Bitmap or null, so callers cast it. Scaling runs only when both
     * sizes are positive: 120 by 80 gives a filtered 120 by 80 bitmap, while 0 by 80 keeps the
     * original. The scaled bitmap is what gets cached and saved. A failed save is only logged and
     * the bitmap is still returned; any other failure returns null.
     */
    Object downloadBitmap(String imageUrl, int width, int height) {

        Bitmap bitmap = null;

        try {
            if ((bitmap = downloadImage(imageUrl)) == null)
                return bitmap;

            // 压缩图片
            if (width > 0 && height > 0)
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

            // 存储到缓存中
            synchronized (this) {
                softCache.put(imageUrl, new SoftReference(bitmap));
            }

            // 存入sdcard
            try {
                saveBitmapAsPng(getFileName(imageUrl), bitmap, 100);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public void display(String urlStr, ImageView imageView) {

        // A blank URL is ignored, leaving the view as it was.
        if (CommonUtils.isBlank(urlStr))
            return;

        displayWithSize(urlStr, imageView, (Bitmap) placeholder, 0, 0);
    }

    public void displayWithPlaceholder(String urlStr, ImageView imageView, Bitmap placeholder) {

        if (CommonUtils.isBlank(urlStr))
            return;

        displayWithSize(urlStr, imageView, placeholder, 0, 0);
    }

    public void displayWithSize(String urlStr, ImageView imageView, Bitmap placeholder, int width, int height) {

        // Recorded before any lookup, so the map holds this view's latest request even when the
        // image comes straight from memory.
        viewUrls.put(imageView, urlStr);

        // 从缓存中取
        Bitmap bitmap = null;
        bitmap = getCachedBitmap(urlStr);
        // A memory hit sets the image right away on the calling thread.
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        else {

            String fileName = getFileName(urlStr.trim());
            String path = Constants.imageDir + "/" + fileName;

            // 从SDcard中取
            File filePath = new File(path);
            // A file on disk is decoded on the pool. The view keeps its current image until
            // ImageHandler receives the result.
            if (filePath.exists()) {
                ImageHandler imageHandler = new ImageHandler(this, imageView);
                executor.execute(new ImageLoadTask(this, fileName, urlStr, imageHandler));
            }
            // 从网络中取
            else {

                // Shown before the download starts; when offline it stays, since no load is
                // queued.
                imageView.setImageBitmap((Bitmap) placeholder);

                if (HttpHelper.isNetworkAvailable(context)) {

                    Log.i("----", "加载网络图片...");

                    // 异步后台下载
                    loadInBackground(urlStr, imageView, width, height);
                }
            }
        }
    }

    /**
     * Synchronized on the loader, so one instance runs one such download at a time. Returns true
     * at once if the path already exists, without looking at its contents. Both timeouts are 5
     * seconds.
     */
    public synchronized boolean downloadToFile(String url, String path) {

        boolean status = true;
        File file = null;

        FileOutputStream fos = null;
        InputStream is = null;

        HttpURLConnection conn = null;

        try {

            file = new File(path);
            if (file.exists())
                return status;

            conn = (HttpURLConnection) new URL(url).openConnection();
            // Requests an unencoded body so getContentLength can report the real byte count
            // instead of -1 for a compressed transfer.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();

            int total = 0;

            is = conn.getInputStream();
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int count = 0;
            // When the length is unknown (-1), the loop reads until the end of the stream.
            int contentLength = conn.getContentLength();
            // With contentLength 2500 and full 1024-byte reads, total goes 1024, 2048, then 2500
            // after a 452-byte read, which ends the loop.
            do {

                // A read that returns -1 before contentLength is reached throws, so the download
                // ends up false.
                count = is.read(buffer);
                if (count == -1 && contentLength < 0)
                    break;
                if (count == -1)
                    throw new IOException("stream ended before " + contentLength + " bytes");
                total += count;
                fos.write(buffer, 0, count);

            } while (contentLength < 0 || total < contentLength);
        } catch (MalformedURLException e) {
            status = false;
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            status = false;
            e.printStackTrace();
        } catch (IOException e) {
            status = false;
            e.printStackTrace();
        } finally {

            // Streams and the connection are released in finally, whichever way the download
            // ended.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null)
                conn.disconnect();
        }
        return status;
    }


    /**
     * Null when the URL was never cached, when a null was cached, or when the collector cleared
     * the soft reference.
     */
    public Bitmap getCachedBitmap(String imageUrl) {

        Bitmap result = null;
        if (softCache.containsKey(imageUrl))
            result = (Bitmap) ((SoftReference) softCache.get(imageUrl)).get();
        return result;
    }

    public String getFileName(String imageUrl) {

        // Blank input gives an empty name; otherwise it is the text after the last separator, so
        // "a/b/c.png" gives "c.png" and "c.png" stays whole. A null argument throws from trim.
        return CommonUtils.isEmpty(imageUrl.trim()) ? "" : imageUrl.substring(imageUrl.lastIndexOf(File.separator) + 1);
    }
    
}
