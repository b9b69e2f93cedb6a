/*
 * Calls the data store's logout and reports the outcome to the setting activity's handler as
 * message 0 when it returns true and 1 when it returns false.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class LogoutTask implements Runnable {
    final ManageSettingActivity activity;

    LogoutTask(ManageSettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message message;
        if (this.activity.dataStore.logout()) {
            message = this.activity.handler.obtainMessage(0);
        } else {
            message = this.activity.handler.obtainMessage(1);
        }
        this.activity.handler.sendMessage(message);
    }
}
