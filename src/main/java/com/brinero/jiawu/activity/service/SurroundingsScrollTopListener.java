package com.brinero.jiawu.activity.service;

import android.view.View;

/**
 * Scrolls the nearby list back to the top.
 */
class SurroundingsScrollTopListener implements View.OnClickListener {
    final SurroundingsActivity activity;
    SurroundingsScrollTopListener(SurroundingsActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		// If the first visible row is already within one screen of the top, it smooth scrolls
		// there.
		if(activity.retries < activity.offset) {
			activity.listView.smoothScrollToPosition(0);
		}else {
			// Otherwise it jumps to row offset first. For example, with row 40 first and 8 rows
			// visible, it jumps to 8, then animates to 0.
			activity.listView.setSelection(activity.offset);
			activity.listView.smoothScrollToPosition(0);
		}
	}
	
};
