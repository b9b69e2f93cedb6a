package com.brinero.jiawu.activity.manage;

import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.message.model.Credential;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

/**
 * 删除亲友团
 */
class DeleteFansTask implements Runnable {

    final ManageFansMainActivity activity;

    DeleteFansTask(ManageFansMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // remoteList is cast without a null check, so it must already be loaded before this task
        // runs.
        for (ElderProfile elderProfile : (List<ElderProfile>) activity.remoteList) {
            if (elderProfile.getGrade() == 1) {
                // Each entry with grade 1 deletes contacts by the shared Apps.avatarUrl rather
                // than by the entry, so several such entries repeat the same delete.
                long i = activity.syncService.deleteByUser(Apps.avatarUrl);
                if (i != -1) {
                    Log.i("删除联系人", "成功！！");
                } else {
                    // A -1 result closes the sync service, and later grade-1 entries in this loop
                    // still call it.
                    activity.syncService.close();
                    Log.i("删除联系人", "失败！！");
                }
            } else {
                boolean successIds = activity.fanDeleteService.hasAddress(elderProfile.getName());
                if (successIds) {
                    // A negative result posts 0 but the loop keeps going, and 1 is still posted at
                    // the end, so the handler can see 0 followed by 1.
                    long natIds = activity.fanDeleteService.delete(elderProfile.getName());
                    if (natIds < 0) {
                        activity.handler.sendMessage(activity.handler.obtainMessage(0));
                    }
                }
            }
        }

        // The fans whose rows were just deleted are stored again as the server sent them, as
        // SaveFansTask stores a first sync, and what 1 lists the stored fans, a new fan with them.
        activity.fanService.saveFans(activity.remoteList);
        activity.cachedList = activity.fanService.getFans();
        // The cache is refreshed from getSyncTime whatever any single delete returned.
        String response = activity.fanService.getSyncTime();
        if (!TextUtils.isEmpty(response)) {
            Credential credential = new Credential();
            credential.setAccount("TBL_FANS");// 缓存键
            credential.setPassword(response);// 缓存值
            activity.cacheDao.saveSyncRecord(credential);

        }
        activity.handler.sendMessage(activity.handler.obtainMessage(1));
    }
}
