/*
 * Runs one contact search for the text in the activity's search box and stores the hits in the
 * activity's cachedContacts. It reports through the activity's handler: message 5 when there is at
 * least one hit, and message 4 for an empty or null result.
 */
package com.brinero.jiawu.activity.manage;

/**
 * Background task for searching contacts according to given criteria.
 */
class ContactSearchRunnable implements Runnable {

    final ContactSearchWatcher watcher;

    ContactSearchRunnable(ContactSearchWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        // The old list is emptied in place before the field is replaced, so any other holder of
        // that same list object also sees it empty.
        if (watcher.activity.cachedContacts != null
                && watcher.activity.cachedContacts.size() > 0) {
            watcher.activity.cachedContacts.clear();
        }
        // The box is read when the task runs, not when it was scheduled, so typing in between
        // changes what is searched.
        watcher.activity.cachedContacts = watcher.activity.memberRepository.findByGuid(watcher.activity.searchEdit
                .getText().toString().trim());
        if (watcher.activity.cachedContacts != null
                && watcher.activity.cachedContacts.size() > 0) {
            watcher.activity.handler.sendMessage(watcher.activity
                    .handler
                    .obtainMessage(5));
        } else {
            watcher.activity.handler.sendMessage(watcher.activity
                    .handler
                    .obtainMessage(4));
        }
    }
}
