/*
 * Cancel button for MainActivity's anotherLoginDialog: closes it without starting another screen,
 * unlike LogoutConfirmListener.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    PopupCancelListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.anotherLoginDialog.cancel();
    }

    final MainActivity activity;
}
