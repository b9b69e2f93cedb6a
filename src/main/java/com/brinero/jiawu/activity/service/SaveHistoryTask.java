/*
 * Replaces the customer's stored search history with the current historyList. The old rows are
 * deleted first, so nothing is stored twice, and message 258 then makes SearchHandler refresh the
 * history list.
 */
package com.brinero.jiawu.activity.service;

class SaveHistoryTask implements Runnable {

    final SearchHistoryActivity activity;

    SaveHistoryTask(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 批量删除历史搜索数据
        this.activity.searchHelper.deleteSearchContent(this.activity.historyStore.getCustomerName());
        // 重新缓存历史搜索数据
        this.activity.searchHelper.batchInsertSearchContent(this.activity.historyStore.getCustomerName(), this.activity.historyList);
        // 写完毕发送消息
        this.activity.handler.sendEmptyMessage(258);
    }
}
