/*
 * Handles "delete" in the system message menu by running a DeleteItemTask through
 * ThreadPoolManager and closing the menu straight away.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

class DeleteItemListener implements View.OnClickListener {
	final SystemMessageAdapter adapter;

	DeleteItemListener(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ThreadPoolManager.getInstance().execute(new DeleteItemTask(this));
		// The menu closes without waiting for the delete to finish.
		adapter.menu.dismiss();
	}
}
