/*
 * On the "UpdateAndRefreshListView" broadcast, shows MainActivity's noticeCount view unless tab 3
 * is the current tab. This receiver never hides the view.
 */
package com.brinero.jiawu.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class UpdateRefreshReceiver extends BroadcastReceiver {

    public UpdateRefreshReceiver(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("UpdateAndRefreshListView")) {
            if (activity.currentTab != 3) {
                activity.noticeCount.setVisibility(View.VISIBLE);
            }
        }
    }

    final MainActivity activity;
}
