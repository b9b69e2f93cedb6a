/*
 * Dialog button listener that opens the system wireless settings screen from
 * ManageFeedbackActivity using Settings.ACTION_WIRELESS_SETTINGS.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsClickListener implements DialogInterface.OnClickListener {

    final ManageFeedbackActivity activity;

    WirelessSettingsClickListener(ManageFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }
}
