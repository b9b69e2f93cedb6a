/*
 * Forwards message codes to the turn-out log's showState through a weak reference, dropping them
 * once the activity has been collected.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TurnOutLogHandler extends Handler {
    private WeakReference logRef = null;

    public TurnOutLogHandler(Activity log) {
        this.logRef = new WeakReference(log);
    }

    public void handleMessage(Message message) {
        ManageTurnOutLog log = (ManageTurnOutLog) this.logRef.get();
        if (log != null) {
            log.showState(message.what);
        }
    }
}
