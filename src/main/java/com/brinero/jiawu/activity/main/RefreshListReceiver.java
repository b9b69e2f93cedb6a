/*
 * Broadcast receiver that reruns MainActivity.onResume() when it gets the "RefreshListView"
 * action, reusing the activity's resume logic as a refresh. Any other action is ignored.
 */
package com.brinero.jiawu.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshListReceiver extends BroadcastReceiver {

    public RefreshListReceiver(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("RefreshListView")) {

            activity.onResume();
        }
    }

    final MainActivity activity;
}
