/*
 * Shows and hides one shared loading overlay through the WindowManager, holding it in static
 * fields so one caller can dismiss what another showed. showLoading inflates the overlay only when
 * none is held and adds it as a translucent window that blurs what is behind it and keeps the
 * screen on. dismissLoading removes the overlay and clears the reference so the next show inflates
 * a fresh view.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.brinero.jiawu.R;

public class LoadingWindow {
    private static View loadingView = null;
    private static WindowManager windowManager;

    public static void showLoading(Context context) {
        try {
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (loadingView == null) {
                LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                loadingView = mLayoutInflater.inflate(R.layout.view_loading, null);
            }
            // Any Throwable from inflating or adding is caught and dropped, so the caller gets no
            // signal when showing fails.
            windowManager.addView(loadingView, windowParams);
        } catch (Throwable e) {
        }
    }

    public static void dismissLoading(Context context) {
        try {
            if(loadingView != null){
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(loadingView);
                // Cleared only after a successful removal; if removeView throws, the view stays
                // held and the stack trace is printed.
                loadingView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
