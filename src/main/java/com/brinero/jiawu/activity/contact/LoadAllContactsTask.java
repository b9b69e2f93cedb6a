/*
 * Reads every locally stored contact into allContacts on the thread pool and posts code 1 on
 * success, or code 0 when the result is null; an empty list still counts as success.
 */
package com.brinero.jiawu.activity.contact;

class LoadAllContactsTask implements Runnable {
    final ContactMainActivity activity;

    LoadAllContactsTask(ContactMainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {

        activity.allContacts = activity.contactBusiness.getContacts();

        if (activity.allContacts != null) {

            activity.handler.sendMessage(activity.handler.obtainMessage(1));

        } else {

            activity.handler.sendMessage(activity.handler.obtainMessage(0));
        }

    }

}
