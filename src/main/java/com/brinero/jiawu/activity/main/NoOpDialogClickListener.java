/*
 * Dialog button listener whose onClick does nothing, so the button has no effect beyond what the
 * dialog itself does on click.
 */
package com.brinero.jiawu.activity.main;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dlg, int sumthin) {
	}

    NoOpDialogClickListener(CompanyLoginActivity activity) {
        this.activity = activity;
    }
    final CompanyLoginActivity activity;
}
