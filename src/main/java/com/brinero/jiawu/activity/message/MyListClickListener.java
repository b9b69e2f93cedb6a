/*
 * Handles a popup menu click by posting through MyListSendTask on the pool, then closes the popup.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

class MyListClickListener implements View.OnClickListener {
	final MyListActivity activity;

	MyListClickListener(MyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThreadPoolManager.getInstance().execute(new MyListSendTask(this));
		// The popup closes at once; the message is sent later.
		this.activity.popupMenu.dismiss();
	}
}
