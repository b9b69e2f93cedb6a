/*
 * Click handler that dismisses the activity's confirm dialog and then finishes the
 * ReleaseDeepCleanActivity it was built with.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

class DeepCleanCancelListener implements View.OnClickListener {

	final ReleaseDeepCleanActivity activity;
	
	DeepCleanCancelListener(ReleaseDeepCleanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismissDialog();
		activity.finish(); // 结束当前活动窗口
	}

}
