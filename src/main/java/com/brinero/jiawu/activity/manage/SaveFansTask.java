/*
 * Stores remoteList through fanService. Only when that save succeeds does it record the fan
 * table's sync time in cacheDao under the key TBL_FANS. Nothing is posted to the handler.
 */
package com.brinero.jiawu.activity.manage;

import android.text.TextUtils;

import com.brinero.jiawu.message.model.Credential;

/**
 * 保存亲友团
 */
class SaveFansTask implements Runnable {

    final ManageFansMainActivity activity;

    SaveFansTask(ManageFansMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean success = activity.fanService.saveFans(activity.remoteList);
        if (success) {
            String response = activity.fanService.getSyncTime();
            // A null or empty sync time writes no record.
            if (!TextUtils.isEmpty(response)) {
                Credential credential = new Credential();
                credential.setAccount("TBL_FANS");// 缓存键
                credential.setPassword(response);// 缓存值
                activity.cacheDao.saveSyncRecord(credential);
            }
        }
    }
}
