/*
 * Opens the system dialer with the activity's intendedUserPhone filled in after a tel: scheme. The
 * dial action lets the user confirm before any call is placed.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPhoneListener implements View.OnClickListener {
    DialPhoneListener(SendEmployeeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Uri uri = Uri.parse("tel:" + activity.intendedUserPhone);
        Intent intent = new Intent("android.intent.action.DIAL", uri);
        activity.startActivity(intent);
    }

    final SendEmployeeActivity activity;
}
