/*
 * Positive-button handler for the contact delete dialog: it asks the activity to delete the
 * contact that the long-click listener stored in selectedContact, which starts the background
 * delete task.
 */
package com.brinero.jiawu.activity.contact;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ContactLongClickListener longClickListener;

    ConfirmDeleteListener(ContactLongClickListener _longClickListener) {

        longClickListener = _longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        longClickListener.activity
                .deleteContact(longClickListener.activity.selectedContact);
    }
}
