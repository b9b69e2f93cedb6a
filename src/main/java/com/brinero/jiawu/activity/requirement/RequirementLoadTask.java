/*
 * Loads requirements through RequirementManager and hands them to the activity through its
 * handler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import com.brinero.jiawu.request.RequirementManager;

import java.util.List;

/**
 * 加载需求列表的任务
 */
class RequirementLoadTask implements Runnable {
    RequirementLoadTask(RequirementListActivitiy activity) {
        this.activity = activity;
    }

    public void run() {
        RequirementManager manager = new RequirementManager(activity.getApplicationContext());
        final List result = manager.loadRequirements();
        if(null != result)
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.items = result;
                }
            });
        // Code 1 is sent even when loading returned null, in which case the existing items are
        // simply redrawn.
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }

    final RequirementListActivitiy activity;
}
