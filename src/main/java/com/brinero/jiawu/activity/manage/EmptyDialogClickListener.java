/*
 * Dialog button listener for ManageFeedbackActivity whose click does nothing beyond the dialog's
 * own handling.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final ManageFeedbackActivity activity;

    EmptyDialogClickListener(ManageFeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * 空响应
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
