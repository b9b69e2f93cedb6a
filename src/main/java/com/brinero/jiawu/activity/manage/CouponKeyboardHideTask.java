/*
 * Timer task that toggles the soft keyboard from the timer's thread.
 */
package com.brinero.jiawu.activity.manage;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class CouponKeyboardHideTask extends TimerTask {

    final ManageCouponActivity activity;

    CouponKeyboardHideTask(ManageCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
