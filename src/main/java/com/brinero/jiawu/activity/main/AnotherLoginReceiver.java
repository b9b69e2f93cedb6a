/*
 * Forwards any received broadcast to the main screen by calling its onNewIntent with a fresh
 * intent, so the handling of a launched intent also handles this flag.
 */
package com.brinero.jiawu.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "com.brinero" (HttpHelper's forced logout, code 205), hands the "another_login" flag to
 * MainActivity, which shows the logged-in-elsewhere dialog.
 */
public class AnotherLoginReceiver extends BroadcastReceiver {

    public AnotherLoginReceiver(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent's own action and extras are ignored; only the fixed flag is passed
        // on.
        activity.onNewIntent(new Intent().putExtra("flag", "another_login"));
    }

    final MainActivity activity;
}
