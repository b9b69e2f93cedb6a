/*
 * Decodes an image file at a reduced sample size so that its larger side comes out near expWidth
 * pixels, and returns null when no file exists at the path.
 */
package com.brinero.jiawu.overall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtils {

    public static Bitmap decodeSampledBitmap(String path, int expWidth) {
        Bitmap bitmap = null;

        File file = new File(path);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; it does not allocate pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Integer division picks the sample size. A 4000x3000 file with expWidth 1000 gives
            // w=4 and h=3, so each side is scaled by 1/4. An image smaller than expWidth gives 0,
            // which is reset to 1 below. An expWidth of 0 throws ArithmeticException.
            int w = options.outWidth / expWidth;
            int h = options.outHeight / expWidth;
            options.inSampleSize = w > h ? w : h;
            if (options.inSampleSize == 0) {
                options.inSampleSize = 1;
            }
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }
}
