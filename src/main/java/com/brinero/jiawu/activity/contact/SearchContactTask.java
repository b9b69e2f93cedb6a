/*
 * Runs one contact search off the UI thread and tells the screen through its handler whether
 * anything matched.
 */
package com.brinero.jiawu.activity.contact;

/**
 * 
 * 搜索过滤联系人
 *
 *
 */
class SearchContactTask implements Runnable {
	final SearchTextWatcher watcher;
	
	SearchContactTask(SearchTextWatcher watcher){
		this.watcher = watcher;
	}

	@Override
	public void run() {
		// Empties the previous result list before the field is replaced with the new list.
		if(watcher.activity.searchMatches != null && watcher.activity.searchMatches.size() > 0){
			watcher.activity.searchMatches.clear();
		}
		// 搜索联系人
		watcher.activity.searchMatches = watcher.activity.contactBusiness.findByGuid(watcher.activity.searchEdit.getText().toString().trim());
		// A null or empty result posts message 4 and a non-empty result posts message 5.
		if (watcher.activity.searchMatches != null && watcher.activity.searchMatches.size() > 0) {
			watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(5));
		} else {
			watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(4));
		}
	}
	
}
