/*
 * Handles verification results for WriteVerificationActivity. Code -1 re-enables nextButton. Code
 * 0 hides the progress bar and toasts the error in obj. Code 1 re-enables the button and, when
 * registerType is 3, opens ResetPassword with the phone number and finishes this screen. Other
 * codes only reach the log line at the end.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class VerificationHandler extends Handler {
    VerificationHandler(WriteVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                activity.nextButton.setEnabled(true);
                break;
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                activity.nextButton.setEnabled(true);
                Toast.makeText(activity.getApplicationContext(),
                        (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 1:
                activity.nextButton.setEnabled(true);
                activity.progressBar.setVisibility(View.GONE);
                Intent mintent = new Intent();
                // With any other registerType, a successful check leaves the user on this screen
                // with the button re-enabled.
                if (3 == activity.registerType) {
                    mintent.putExtra("MobileNumber", activity.phoneNum);
                    mintent.setClass(activity.getApplicationContext(),
                            ResetPassword.class);
                    activity.startActivity(mintent);
                    activity.finish();
                }
                break;
            default:
                break;
        }
        Log.i("write code registerType", activity.registerType + "");
    }

    final WriteVerificationActivity activity;
}
