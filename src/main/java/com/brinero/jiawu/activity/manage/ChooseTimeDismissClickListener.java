/*
 * Click handler that closes the business-time activity's popup window, doing nothing when the
 * popup is already hidden.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;

class ChooseTimeDismissClickListener implements View.OnClickListener {
    final ChooseBusinessTimeActivity activity;

    ChooseTimeDismissClickListener(ChooseBusinessTimeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }
    }
}
