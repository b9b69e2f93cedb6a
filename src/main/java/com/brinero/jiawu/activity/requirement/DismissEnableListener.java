/*
 * Re-enables the activity's middle button layout whenever the dialog it is attached to is
 * dismissed, whether by a button, by cancel or by back.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.DialogInterface;

class DismissEnableListener implements DialogInterface.OnDismissListener {
    final EmployeeWaitingCandidateActivity activity;

    DismissEnableListener(EmployeeWaitingCandidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.middleButtonLayout.setEnabled(true);
    }
}
