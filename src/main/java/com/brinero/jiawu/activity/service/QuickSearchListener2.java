/*
 * Searches for the third hot keyword when clicked, adding it to the history before showing
 * results; hotKeywords must hold at least three entries.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.view.View.OnClickListener;

class QuickSearchListener2 implements OnClickListener {

	final SearchHistoryActivity activity;

	QuickSearchListener2(final SearchHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final String tempHello = this.activity.hotKeywords.get(2);
		this.activity.addHistoryKeyword(tempHello);
		this.activity.showSearchResults(tempHello);
	}
}
