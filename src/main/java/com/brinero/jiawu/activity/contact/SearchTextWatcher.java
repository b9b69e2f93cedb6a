/*
 * Watches the contact search box. It starts a background search whenever the trimmed text is
 * non-empty and reloads the full list when the box is cleared.
 */
package com.brinero.jiawu.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/**
 * 
 * 搜索文本输入完成监听
 *
 *
 */
class SearchTextWatcher implements TextWatcher {
	final ContactMainActivity activity;
	
	SearchTextWatcher(ContactMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchEdit.requestFocus();
		// Text of only spaces trims to "" and counts as cleared.
		if (!"".equals(activity.searchEdit.getText().toString().trim())) {
			// Each edit queues a fresh task on the shared pool, so several searches can be pending
			// at once.
			ThreadPoolManager.getInstance().execute(new SearchContactTask(this));
		} else {
			activity.searchEdit.setHint("搜索");
			// The cleared case runs here on the watcher's thread, with no pool task.
			activity.loadAllContacts();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
	}
	
}
