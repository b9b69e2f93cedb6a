/*
 * Dialog button handler that only dismisses the dialog. It changes no records and does not use the
 * activity it holds.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

class TrafficStatsDismissListener implements DialogInterface.OnClickListener {
    final TrafficStatsActivity activity;

    TrafficStatsDismissListener(TrafficStatsActivity activity) {
		this.activity = activity;
	}

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
