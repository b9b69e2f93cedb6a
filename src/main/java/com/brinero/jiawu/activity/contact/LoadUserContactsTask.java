/*
 * Looks up the current user's linked contacts on the thread pool. It first fills Apps.avatarUrl
 * from the current user's customer name when that field is unset, then posts code 3 for a null
 * result or code 2 otherwise, including an empty list.
 */
package com.brinero.jiawu.activity.contact;

import com.brinero.jiawu.overall.conf.Apps;

class LoadUserContactsTask implements Runnable {

    final ContactMainActivity activity;

    LoadUserContactsTask(ContactMainActivity _activity) {

        activity = _activity;
    }

    @Override
    public void run() {

        if (Apps.avatarUrl == null) {

            Apps.avatarUrl = activity.userBusiness.getCurrentUser().getCustomerName();
        }

        activity.userContacts = activity.contactBusiness.searchContacts(Apps.avatarUrl);

        int code = activity.userContacts == null ? 3 : 2;

        activity.handler.sendMessage(activity.handler.obtainMessage(code));

    }

}
