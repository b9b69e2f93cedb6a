/*
 * Dialog click listener that takes no action, so a button wired to it does nothing beyond the
 * dialog's own behavior.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

/**
 * @ClassName: VerificateCouponDialogListener
 * @Description: TODO(对话框事件监听)
 */
class VerificateCouponDialogListener implements DialogInterface.OnClickListener {
	
	final ManageVerificateCouponActivity activity;
	
	VerificateCouponDialogListener(ManageVerificateCouponActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	
    }

}
