/*
 * Reads every stored contact into the activity's sourceContacts and reports the outcome through
 * the activity's handler: message 0 when nothing is stored and message 1 when at least one contact
 * exists.
 */
package com.brinero.jiawu.activity.manage;

/**
 * Background task for loading all contacts.
 */
class ContactLoadRunnable implements Runnable {

    final ManageContactMainActivity activity;

    ContactLoadRunnable(ManageContactMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sourceContacts = activity.memberRepository.getContacts();
        System.out.println("info_db:" + activity.sourceContacts.size());
        if (activity.sourceContacts.size() == 0) {
            activity.handler.sendMessage(activity
                    .handler.obtainMessage(0));
        } else {
            activity.handler.sendMessage(activity
                    .handler.obtainMessage(1));
        }
    }
}
