/*
 * Runs on the thread pool to remove the selected contact by name through contactRemoveService,
 * then posts a result code to the activity's handler: 8 when the call returns exactly 1, and 9 for
 * any other value.
 */
package com.brinero.jiawu.activity.contact;

class ContactDeleteTask implements Runnable {
    final ContactMainActivity activity;

    ContactDeleteTask(ContactMainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        long lastId = activity.contactRemoveService.saveConsult(activity.selectedContact.getName(), 1);
        if (lastId == 1) {
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(8));
        } else {
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(9));
        }
    }
}
