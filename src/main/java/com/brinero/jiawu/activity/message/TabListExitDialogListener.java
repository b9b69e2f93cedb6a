/*
 * Closes the exit dialog and then finishes TabListActivity.
 */
package com.brinero.jiawu.activity.message;

import android.app.AlertDialog;
import android.view.View;

/**
 * 退出对话框的确定按钮点击监听器
 *
 */
class TabListExitDialogListener implements View.OnClickListener {
    private final TabListActivity activity;
    private final AlertDialog dialog;

    TabListExitDialogListener(TabListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel rather than dismiss, so any cancel listener on the dialog also runs before the
        // activity finishes.
        dialog.cancel();
        activity.finish();
    }
}
