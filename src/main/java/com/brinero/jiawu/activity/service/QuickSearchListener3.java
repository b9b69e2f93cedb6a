/*
 * Searches for the fourth hot keyword when clicked, adding it to the history before passing it to
 * showSearchResults; hotKeywords must hold at least four entries.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.view.View.OnClickListener;

class QuickSearchListener3 implements OnClickListener {

    final SearchHistoryActivity activity;

    QuickSearchListener3(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final String tempHello = this.activity.hotKeywords.get(3);
        this.activity.addHistoryKeyword(tempHello);
        this.activity.showSearchResults(tempHello);
    }
}
