/*
 * Updates the city picker's location row from the codes the locating code posts. What 0 shows the
 * located city, hides the refresh icon and makes the row clickable. What 1 shows a failure prompt,
 * shows the refresh icon and makes the row unclickable. Other codes are ignored.
 */
package com.brinero.jiawu.activity.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

public class CityLocateHandler extends Handler {
    final CityActivity activity;

    public CityLocateHandler(CityActivity cityActivity) {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so this
        // handler must be created on the UI thread for its view updates to be legal.
        super();
        this.activity=cityActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Log.e("GPScity000", "" + this.activity.city);
                activity.locationText.setText(this.activity.city);
                activity.refreshImage.setVisibility(View.GONE);
                activity.locationLayout.setClickable(true);
                break;
            case 1:
                Log.e("GPScity11", "" + this.activity.city);
                activity.locationLayout.setClickable(false);
                activity.locationText.setText("定位失败,请点击重试");
                activity.refreshImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
