/*
 * Handles the dialog's left-hand clear button: it calls messageDao.removeMessage with the friend's
 * getPaymentMethod value, sends the outcome code to the activity's handler and closes the dialog.
 */
package com.brinero.jiawu.activity.message;

import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class ClearDialogConfirmListener implements View.OnClickListener {

    final ClearClickListener owner;
    private final ConfirmDialog dialog;

    public ClearDialogConfirmListener(ClearClickListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        // removeMessage runs on the thread that handled the click; a true result sends what=60 and
        // false sends 61, and the handler decides what each code does.
        message.what = (owner.adapter.activity.messageDao.removeMessage(owner.adapter.activity
                .friendInfo.getPaymentMethod()) ? 60 : 61);
        owner.adapter.activity.handler.sendMessage(message);
        dialog.dismissDialog();
    }
}
