/*
 * Consumes long presses on list items without doing anything else.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;
import android.widget.AdapterView;

class MyAllItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyAllListActivity activity;

	MyAllItemLongClickListener(MyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Returning true stops the press from also counting as a normal item click.
		return true;
	}
}
