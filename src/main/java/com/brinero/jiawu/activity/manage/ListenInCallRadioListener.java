/*
 * Stores the listen-in-call choice from a yes/no radio group in the setting preferences as 1 for
 * yes or 0 for no.
 */
package com.brinero.jiawu.activity.manage;

import android.widget.RadioGroup;

import com.brinero.jiawu.R;

class ListenInCallRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ManageSettingActivity activity;

    ListenInCallRadioListener(ManageSettingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int id) {
        if (id == R.id.button_yes) {
            this.activity.settingPrefs.putInt("listenInCall", 1);
        } else if (id == R.id.button_no) {
            this.activity.settingPrefs.putInt("listenInCall", 0);
        }
    }
}
