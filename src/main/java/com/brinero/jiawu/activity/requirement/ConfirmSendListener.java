/*
 * Handles the confirm press on the send dialog by showing the loading view, handing the assignment
 * work to a pooled thread through SendTask, and closing the dialog.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.ConfirmDialog;

/**
 * 确认发送事件监听器
 */
class ConfirmSendListener implements View.OnClickListener {

    ConfirmSendListener(SendEmployeeActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick (View view) {
        activity.deleteLoading.setVisibility(View.VISIBLE);
        // SendTask reaches the activity only through this listener's activity field.
        ThreadPoolManager.getInstance().execute(new SendTask(this));
        dialog.dismissDialog();
    }

    final SendEmployeeActivity activity;
    private final ConfirmDialog dialog;
}
