/*
 * Queries the transaction log's database with a null guid and sends message 1 when a result comes
 * back; a null result sends 3 if the database reports error code 203, and 2 otherwise.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class TransactionLogLoadTask implements Runnable {
    final ManageTransactionLog log;

    TransactionLogLoadTask(ManageTransactionLog log) {
        this.log = log;
    }

    public void run() {
        this.log.transactions = null;
        this.log.transactions = this.log.database.queryByGuid(null);
        Message message = new Message();
        if (this.log.transactions != null) {
            message.what = 1;
        } else if (this.log.database.getErrorCode() == 203) {
            message.what = 3;
        } else {
            message.what = 2;
        }
        this.log.handler.sendMessage(message);
    }
}
