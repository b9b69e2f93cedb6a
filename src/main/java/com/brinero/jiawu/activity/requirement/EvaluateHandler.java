/*
 * Handles results of the evaluation submit on the UI thread, reaching the activity through a weak
 * reference and ignoring messages once it is gone. What 1 means the evaluation was saved: it
 * broadcasts a list refresh, closes the loading window, returns the evaluation to the caller with
 * RESULT_OK and finishes. What 2 (check failed) and what 3 (save failed) both close the loading
 * window and toast the service message stored in draft.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

class EvaluateHandler extends Handler {
    private final WeakReference activityRef;

    public EvaluateHandler(Activity act) {
        this.activityRef = new WeakReference(act);
    }

    @Override
    public void handleMessage(Message msg) {
        EvaluateCandidateActivity activity = (EvaluateCandidateActivity) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent();
                    //发广播更新列表
                    intent.setAction("UpdateAndRefreshListView");
                    activity.sendBroadcast(intent);

                    LoadingWindow.dismissLoading(activity.getApplicationContext());
                    Intent data = new Intent();
                    // The caller receives the Settlement built by the submit task under the
                    // "evaluate" extra.
                    data.putExtra("evaluate", activity.evaluation);
                    ToastUtil.show(activity.getApplicationContext(), "评价成功~");
                    activity.setResult(activity.RESULT_OK, data);
                    activity.finish();
                    break;
                case 2:
                    LoadingWindow.dismissLoading(activity.getApplicationContext());
                    ToastUtil.show(activity, activity.draft);
                    break;
                case 3:
                    LoadingWindow.dismissLoading(activity.getApplicationContext());
                    ToastUtil.show(activity, activity.draft);
                    break;
                default:
                    break;
            }
        }
    }
}
