package com.brinero.jiawu.activity.service;

import android.view.View;

/**
 * Scrolls the list back to the top.
 */
class SurroundingsScrollTopListener implements View.OnClickListener {
    final SurroundingsActivity activity;
    SurroundingsScrollTopListener(SurroundingsActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		if(activity.firstVisibleItem < activity.visibleItemCount) {
			activity.listView.smoothScrollToPosition(0);
		}else {
			activity.listView.setSelection(activity.visibleItemCount);
			activity.listView.smoothScrollToPosition(0);
		}
	}
	
};
