/*
 * Negative-button handler for the contact delete dialog; clicking it does nothing beyond the
 * dialog's own dismissal, so the stored selection is left as it was.
 */
package com.brinero.jiawu.activity.contact;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ContactLongClickListener longClickListener;

    CancelDeleteListener(ContactLongClickListener _longClickListener) {
        longClickListener = _longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
