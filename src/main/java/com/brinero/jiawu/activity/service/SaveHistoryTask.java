package com.brinero.jiawu.activity.service;

import java.util.ArrayList;
import java.util.List;

class SaveHistoryTask implements Runnable {

    final SearchHistoryActivity activity;
    // A copy taken on the UI thread, so a search during the save doesn't change the list it writes.
    private final List<String> history;

    SaveHistoryTask(final SearchHistoryActivity activity) {
        this.activity = activity;
        this.history = new ArrayList<String>(activity.historyList);
    }

    @Override
    public void run() {
        // 批量删除历史搜索数据
        this.activity.searchHelper.deleteSearchContent(this.activity.historyStore.getCustomerName());
        // 重新缓存历史搜索数据
        this.activity.searchHelper.batchInsertSearchContent(this.activity.historyStore.getCustomerName(), this.history);
        // 写完毕发送消息
        this.activity.handler.sendEmptyMessage(258);
    }
}
