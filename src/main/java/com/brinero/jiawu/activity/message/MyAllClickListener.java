/*
 * Handles a popup menu click by posting code 123 to the activity's handler via MyAllSendTask, then
 * closes the popup.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

class MyAllClickListener implements View.OnClickListener {
	final MyAllListActivity activity;

	MyAllClickListener(MyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThreadPoolManager.getInstance().execute(new MyAllSendTask(this));
		// The popup is dismissed right away; the message is sent later from the pool.
		this.activity.popupMenu.dismiss();
	}
}
