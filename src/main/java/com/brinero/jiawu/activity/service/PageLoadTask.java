/*
 * Fetches one page of search results for the activity's keyword, page size, city and coordinates,
 * and reports back through the handler. On success it sends message 200 carrying the list. When
 * the search returns null, it sends the recorder's last error code carrying its error message.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;
import android.util.Log;

class PageLoadTask implements Runnable {

    final SearchHistoryActivity activity;

    /**
     * The page number is fixed at construction, so each page needs its own task.
     */
    private final int pageNumber;

    PageLoadTask(final SearchHistoryActivity activity, final int pageNumber) {
        this.activity = activity;
        this.pageNumber = pageNumber;
    }

    @Override
    public void run() {
        Log.i("SearchHistoryActivty", String.format("latitude = %s", this.activity.defaultLatitude));
        Log.i("SearchHistoryActivty", String.format("longitude = %s", this.activity.defaultLongitude));
        Log.i("SearchHistoryActivty", String.format("searchContent = %s", this.activity.searchKeyword));
        Log.i("SearchHistoryActivty", String.format("pageSize = %d", this.activity.pageSize));
        Log.i("SearchHistoryActivty", String.format("loadPageNumber = %d", this.pageNumber));
        Log.i("SearchHistoryActivty", String.format("userDistrict = %s", this.activity.defaultCity));
        // The result is also kept in pendingList on the activity, and the coordinates are passed
        // as their String.valueOf text.
        this.activity.pendingList = this.activity.searchRecorder.searchWorks(this.activity.searchKeyword, this.activity.pageSize, this.pageNumber, this.activity.defaultCity, String
                .valueOf(this.activity.defaultLatitude), String.valueOf(this.activity.defaultLongitude));
        if (this.activity.pendingList != null) {
            final Message message = this.activity.handler.obtainMessage();
            message.what = 200;
            message.obj = this.activity.pendingList;
            this.activity.handler.sendMessage(message);
        } else {
            final Message message = this.activity.handler.obtainMessage();
            // The error code itself becomes the message type: SearchHandler shows the offline
            // notice for 404 and toasts the text for codes it has no case for.
            message.what = this.activity.searchRecorder.getLastErrorCode();
            message.obj = this.activity.searchRecorder.getLastErrorMessage();
            Log.i("SearchHistoryActivty", String.format("errorCode = %d,errorMsg = %s", message.what, message.obj));
            this.activity.handler.sendMessage(message);
        }
    }
}
