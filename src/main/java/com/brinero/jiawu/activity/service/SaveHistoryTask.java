package com.brinero.jiawu.activity.service;

class SaveHistoryTask implements Runnable {

    final SearchHistoryActivity activity;

    SaveHistoryTask(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 批量删除历史搜索数据
        this.activity.searchHelper.deleteHistory(this.activity.historyStore.getHistoryKey());
        // 重新缓存历史搜索数据
        this.activity.searchHelper.saveHistory(this.activity.historyStore.getHistoryKey(), this.activity.historyList);
        // 写完毕发送消息
        this.activity.handler.sendEmptyMessage(258);
    }
}
