/*
 * Starts a search from the typed text when the keyboard's Done action fires.
 */
package com.brinero.jiawu.activity.service;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchHistoryActivity activity;

    SearchEditorActionListener(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView arg0, final int arg1, final KeyEvent arg2) {
        if (arg1 == EditorInfo.IME_ACTION_DONE) {
            this.activity.searchFromInput();
            // Returning true consumes Done; other actions return false, so the default handling
            // still runs.
            return true;
        }
        return false;
    }
}
