/*
 * Saves activity.bankInfo through bankService, meant to run off the main thread. It then sends
 * what 3 on success or 4 on failure to the activity's listener handler.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class ManageAddBankCheckTask implements Runnable {
    final ManageAddBankActivity activity;

    ManageAddBankCheckTask(ManageAddBankActivity activity) {
		this.activity = activity;
	}

    public void run() {
        Message msg = new Message();
        if (activity.bankService.saveItem(activity.bankInfo)) {
            msg.what = 3;
        } else {
            msg.what = 4;
        }
        activity.listener.sendMessage(msg);
    }
}
