/*
 * Turns codes sent from background work into view changes on the search screen: 404 shows the
 * offline notice, 200 appends a page of address results, 203 shows the no-result text, 257 fills
 * the history list and 258 refreshes it after a save. Any other code shows msg.obj as a toast. It
 * reads and writes the activity's fields directly, so the views it touches must belong to the
 * thread whose Looper delivers these messages.
 */
package com.brinero.jiawu.activity.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.dto.member.MemberAddress;

import java.util.List;

class SearchHandler extends Handler {


    final SearchHistoryActivity activity;

    SearchHandler(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {

        // This runs before the switch, so every code other than 404 hides the offline notice and
        // shows the result list again.
        if (404 == msg.what) {
            this.activity.offlineNoticeView.setVisibility(View.VISIBLE);
            this.activity.resultListView.setVisibility(View.GONE);
            this.activity.loadingView.setVisibility(View.GONE);
        } else {
            this.activity.offlineNoticeView.setVisibility(View.GONE);
            this.activity.resultListView.setVisibility(View.VISIBLE);
        }
        switch (msg.what) {
            case 200:
                this.activity.searching = true;
                if (this.activity.resultShowing) {
                    this.activity.resultShowing = false;
                    this.activity.firstLoadView.setVisibility(View.GONE);
                    this.activity.resultListView.setVisibility(View.VISIBLE);
                }
                this.activity.noResultText.setVisibility(View.GONE);
                this.activity.resultListView.setVisibility(View.VISIBLE);
                final List<MemberAddress> temp = (List<MemberAddress>) msg.obj;
                this.activity.resultList.addAll(temp);
                this.activity.resultAdapter.notifyDataSetChanged();
                // A page under 10 rows is taken as the last one: 7 rows sets displayState to 100,
                // while 10 rows sets it to 0. updateFooterState then gets that value.
                if (temp.size() < 10) {
                    this.activity.displayState = 100;
                } else {
                    this.activity.displayState = 0;
                }
                this.activity.updateFooterState(this.activity.displayState);
                break;
            case 203:
                this.activity.searching = true;
                // The views only change while resultShowing is true; later 203 messages just set
                // searching.
                if (this.activity.resultShowing) {
                    this.activity.resultShowing = false;
                    this.activity.firstLoadView.setVisibility(View.GONE);
                    this.activity.noResultText.setVisibility(View.VISIBLE);
                }
                break;
            case 257:
                final List<String> list = (List<String>) msg.obj;
                this.activity.historyList.addAll(list);
                this.activity.historyLoaded = true;
                this.activity.historyAdapter.notifyDataSetChanged();
                // The button label follows whether the history is empty once the loaded entries
                // are added.
                if (this.activity.historyList.isEmpty()) {
                    this.activity.clearHistoryButton.setText("没有搜索记录");
                } else {
                    this.activity.clearHistoryButton.setText("清空搜索记录");
                }
                break;
            case 258:
                this.activity.historyAdapter.notifyDataSetChanged();
                break;
            // The cast expects msg.obj to be a String; a message of another type would throw
            // ClassCastException here.
            default:
                this.activity.displayState = 0;
                final String state = (String) msg.obj;
                Toast.makeText(this.activity.context, state, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
