/*
 * Loads all banks through bankService, meant to run off the main thread, and stores them in
 * activity.bankList. It then sends what 1 with the list as obj, or what 2 when the list is empty.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class ManageAddBankLoadTask implements Runnable {
    final ManageAddBankActivity activity;

    ManageAddBankLoadTask(ManageAddBankActivity activity) {
		this.activity = activity;
	}

    public void run() {
        // bankList is assigned before the message is sent, so the receiver can read either the
        // field or msg.obj.
        activity.bankList = activity.bankService.listAll();
        Message msg = new Message();
        if (activity.bankList.size() > 0) {
            msg.what = 1;
            msg.obj = activity.bankList;
        } else {
            msg.what = 2;
        }
        activity.listener.sendMessage(msg);
    }
}
