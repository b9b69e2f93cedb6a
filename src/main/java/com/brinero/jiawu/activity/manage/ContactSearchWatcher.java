/*
 * Starts a contact search whenever the search box text changes. Only afterTextChanged does any
 * work: trimmed non-blank text submits a new ContactSearchRunnable to the shared thread pool,
 * while blank text restores the box hint and reloads the full list.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/**
 * Monitor that listens for changes to the search box.
 */
class ContactSearchWatcher implements TextWatcher {

    final ManageContactMainActivity activity;

    ContactSearchWatcher(ManageContactMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.searchEdit.requestFocus();
        // search for contacts when search box is non-empty.
        String searchKey = activity.searchEdit.getText().toString().trim();
        // Whitespace-only input trims to "" and is treated like an empty box. Every edit that
        // leaves text submits a separate search task.
        if (!"".equals(searchKey)) {
            ThreadPoolManager.getInstance()
                    .execute(new ContactSearchRunnable(this));
        } else {
            activity.searchEdit.setHint("搜索");
            activity.refreshData();
        }

    }

}
