/*
 * Searches the stored fans for the trimmed text in the search box, away from the UI thread. It
 * posts 5 to the activity's handler when matches are found, or 4 when the result is null or empty.
 */
package com.brinero.jiawu.activity.manage;

class FansSearchTask implements Runnable {

    final FansSearchWatcher watcher;

    FansSearchTask(FansSearchWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        // The previous results are emptied in place before the field is reassigned, so anything
        // still holding that list sees it empty.
        if(watcher.activity.filteredList != null && watcher.activity.filteredList.size() > 0) {
            watcher.activity.filteredList.clear();
        }
        watcher.activity.filteredList = watcher.activity.fanService.findByGuid(watcher.activity.searchEdit.getText().toString().trim());
        if(watcher.activity.filteredList != null && watcher.activity.filteredList.size() > 0) {
            watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(5));
        } else {
            watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(4));
        }
    }
}
