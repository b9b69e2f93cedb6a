/*
 * Loads the turn-out records with a null argument and sends message 1 when a list comes back;
 * otherwise it sends 3 if the database's error code is 203, and 2 for any other error.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class TurnOutLogLoadTask implements Runnable {
    final ManageTurnOutLog log;

    TurnOutLogLoadTask(ManageTurnOutLog log) {
        this.log = log;
    }

    public void run() {
        this.log.records = null;
        this.log.records = this.log.database.queryList((String) null);
        Message message = new Message();
        if (this.log.records != null) {
            message.what = 1;
        } else if (this.log.database.getErrorCode() == 203) {
            message.what = 3;
        } else {
            message.what = 2;
        }
        this.log.handler.sendMessage(message);
    }
}
