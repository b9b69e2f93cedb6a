package com.brinero.jiawu.activity.manage;

import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.message.model.Credential;
import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

/**
 * Background task for deleting contact(s).
 */
class ContactDeleteRunnable implements Runnable {

    final ManageContactMainActivity activity;

    ContactDeleteRunnable(ManageContactMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (ElderProfile elderProfile : (List<ElderProfile>) activity.groupContacts) {
            // Grade 1 entries are deleted through the order repository, and a failed delete
            // closes it; all other grades are deleted by name from the account repository.
            if (elderProfile.getGrade() == 1) {
                if (activity.orderRepository.deleteByUser(Apps.avatarUrl) != -1L) {
                    Log.i("删除联系人", "成功！！");
                } else {
                    activity.orderRepository.close();
                    Log.i("删除联系人", "失败！！");
                }
            } else {
                // A name that does not exist is skipped without a message; a negative delete
                // result posts what 0 but the loop keeps going.
                if (activity.accountRepository.hasAddress(elderProfile.getName())) {
                    if (activity.accountRepository
                            .delete(elderProfile.getName()) < 0L) {
                        activity.handler.sendMessage(activity.handler
                                .obtainMessage(0));
                    }
                }
            }
        }
        // The contacts whose posts were just deleted are stored again with the posts the server
        // sent, which an unfollow (case 8) needs, and what 1 lists the stored contacts.
        activity.memberRepository.saveContacts(activity.groupContacts);
        activity.sourceContacts = activity.memberRepository.getContacts();
        // The sync record is refreshed whatever happened in the loop, and what 1 is always sent at
        // the end, even after a what 0 failure message.
        String password = activity.memberRepository.getSyncTime();
        if (!TextUtils.isEmpty(password)) {
            Credential credential = new Credential();
            credential.setAccount("TBL_CONTACT");
            credential.setPassword(password);
            activity.syncRecordStore.saveSyncRecord(credential);
        }

        activity.handler.sendMessage(activity
                .handler.obtainMessage(1));
    }
}
