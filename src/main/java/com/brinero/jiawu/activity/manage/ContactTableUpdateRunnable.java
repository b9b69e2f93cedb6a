/*
 * Saves the activity's groupContacts and, only if that save reports success, reads the
 * repository's sync time. When the sync time is non-empty, it is stored as a sync record whose
 * account is "TBL_CONTACT". No handler message is sent.
 */
package com.brinero.jiawu.activity.manage;

import android.text.TextUtils;

import com.brinero.jiawu.message.model.Credential;

/**
 * Background task that saves the contacts and then updates the TBL_CONTACT record.
 */
class ContactTableUpdateRunnable implements Runnable {

    final ManageContactMainActivity activity;

    ContactTableUpdateRunnable(ManageContactMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.memberRepository.saveContacts(activity.groupContacts)) {
            String password = activity.memberRepository.getSyncTime();
            if (!TextUtils.isEmpty(password)) {
                Credential credential = new Credential();
                credential.setAccount("TBL_CONTACT");
                credential.setPassword(password);
                activity.syncRecordStore.saveSyncRecord(credential);
            }
        }
    }
}
