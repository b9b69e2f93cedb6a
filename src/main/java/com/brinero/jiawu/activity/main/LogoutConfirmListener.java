/*
 * Confirm button for MainActivity's anotherLoginDialog: closes the dialog and starts
 * LoginActivity. The intent is built with the application context but started through the
 * activity, so no new-task flag is needed.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {
    LogoutConfirmListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.anotherLoginDialog.cancel();
        Intent intent = new Intent(
                activity.getApplicationContext(),
                LoginActivity.class);
        activity.startActivity(intent);
    }

    final MainActivity activity;
}
