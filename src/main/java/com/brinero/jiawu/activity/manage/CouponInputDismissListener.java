/*
 * Hides the soft keyboard and then cancels the exchange dialog, without running an exchange.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CouponInputDismissListener implements View.OnClickListener {

    final ManageCouponActivity activity;

    CouponInputDismissListener(ManageCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        activity.exchangeDialog.cancel();
    }
}
