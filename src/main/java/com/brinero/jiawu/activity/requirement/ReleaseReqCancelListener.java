/*
 * Click handler that dismisses the activity's back dialog and then finishes ReleaseReqActivityNew.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

class ReleaseReqCancelListener implements View.OnClickListener {

	final ReleaseReqActivityNew activity;
	
	ReleaseReqCancelListener(ReleaseReqActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 在这里要返回
		activity.backDialog.dismissDialog();
		activity.finish();
	}
	
}
