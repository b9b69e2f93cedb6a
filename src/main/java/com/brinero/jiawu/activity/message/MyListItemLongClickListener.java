/*
 * Swallows long presses on MyListActivity items so that no other handling follows.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;
import android.widget.AdapterView;

class MyListItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final MyListActivity activity;

	MyListItemLongClickListener(MyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// true marks the long press as consumed.
		return true;
	}
}
