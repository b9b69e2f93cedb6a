/*
 * Switches the search bar between btnSearch and mikeView as the text changes: an empty field shows
 * mikeView, and any text shows btnSearch instead.
 */
package com.brinero.jiawu.activity.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brinero.jiawu.R;

class SearchTextWatcher implements TextWatcher {

    final SearchHistoryActivity activity;

    SearchTextWatcher(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable s) {

        // The text is not trimmed, so a field holding only spaces still counts as non-empty and
        // shows btnSearch.
        if ("".equals(this.activity.historyEdit.getText().toString())) {
            this.activity.findViewById(R.id.btnSearch).setVisibility(View.GONE);
            this.activity.findViewById(R.id.mikeView).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.btnSearch).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.mikeView).setVisibility(View.GONE);
        }
    }
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

}
