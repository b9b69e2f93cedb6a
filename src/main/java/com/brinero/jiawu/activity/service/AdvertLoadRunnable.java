/*
 * Runs off the UI thread to load the banner records for one city and keep only those with an
 * image. It copies each kept record's image, caption, remark and label into four parallel arrays
 * on the activity, then posts message 16 to the activity's handler. Nothing is posted when no
 * records come back.
 */
package com.brinero.jiawu.activity.service;

import android.graphics.Bitmap;
import android.os.Message;

import com.brinero.jiawu.data.user.RecordRepository;

class AdvertLoadRunnable implements Runnable {
    final ServiceMainActivity activity;
    private final String cityName;
    AdvertLoadRunnable(ServiceMainActivity serviceMainActivity, String s) {
        this.activity = serviceMainActivity;
        this.cityName = s;
    }

    public void run() {
        RecordRepository recordRepository = new RecordRepository(activity.context); //查找广告轮播
        activity.serviceItems = recordRepository.getRecords(cityName);   //查找广告轮播
        if (activity.serviceItems != null && activity.serviceItems.length != 0) {
            // The first pass counts image-bearing records so the arrays can be sized exactly. For
            // example, 5 records with 2 lacking images give arrays of length 3.
            int num = 0;
            for (int i = 0; i < activity.serviceItems.length; i++) {
                if (activity.serviceItems[i].image != null) {
                    num++;
                }
            }
            activity.bannerBitmaps = new Bitmap[num];
            activity.names = new String[num];
            activity.ids = new String[num];
            activity.values = new String[num];
            // t is the write index into the compacted arrays and advances only on kept records, so
            // index t in every array describes the same banner.
            int t = 0;
            for (int i = 0; i < activity.serviceItems.length; i++) {
                if (activity.serviceItems[i].image != null) {
                    activity.bannerBitmaps[t] = activity.serviceItems[i].image;
                    activity.ids[t] = activity.serviceItems[i].caption;
                    activity.values[t] = activity.serviceItems[i].remark;
                    activity.names[t] = activity.serviceItems[i].label;
                    t++;
                }
            }

            // All four arrays are assigned before this message is sent, so the handler sees them
            // complete.
            Message msg = activity.handler.obtainMessage(16);
            activity.handler.sendMessage(msg);
        }
    }
}
