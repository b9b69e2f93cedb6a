/*
 * Updates the works screen from WorksLoadTask results, reaching it through a weak reference. What
 * 1 hides the progress bar and error layout and shows the work lists. What 2 hides the progress
 * bar and shows the network-error layout. Other codes, and messages that arrive after the activity
 * is collected, are ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class WorksHandler extends Handler {
    private final WeakReference activityRef;

    public WorksHandler(Activity act) {
        activityRef = new WeakReference(act);
    }

    @Override
    public void handleMessage(Message msg) {
        EmployeeWorksActivity activity = (EmployeeWorksActivity) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.progressBar.setVisibility(View.GONE);
                    activity.netErrorLayout.setVisibility(View.GONE);
                    activity.showWorkLists();
                    break;
                case 2:
                    activity.progressBar.setVisibility(View.GONE);
                    activity.netErrorLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
