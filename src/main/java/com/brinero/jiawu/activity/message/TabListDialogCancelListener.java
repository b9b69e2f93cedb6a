/*
 * Closes the exit dialog without finishing TabListActivity, unlike TabListExitDialogListener,
 * which also finishes it.
 */
package com.brinero.jiawu.activity.message;

import android.app.AlertDialog;
import android.view.View;

/**
 * 退出对话框的取消按钮点击监听器
 */
class TabListDialogCancelListener implements View.OnClickListener {
    private final TabListActivity activity;
    private final AlertDialog dialog;

    TabListDialogCancelListener(TabListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel, unlike dismiss, also runs any cancel listener set on the dialog.
        dialog.cancel();
    }
}
