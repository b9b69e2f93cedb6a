/*
 * Receives the outcome of a feedback submission on the handler's thread for
 * ManageFeedbackActivity. The activity is held only weakly, so messages that arrive after it has
 * been collected are dropped without effect.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 提交进度状态
 */
class FeedbackHandler extends Handler {

    private final WeakReference activityRef;

    public FeedbackHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageFeedbackActivity activity=(ManageFeedbackActivity) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
            // 20 shows the success toast and closes the screen; 21 shows the failure text. Every
            // other code is ignored.
            case 20:
                ToastUtil.show(activity,
                        R.string.suggestion_submit_success);
                activity.finish();
                break;
            case 21:
                // For code 21, msg.obj must be a String holding the text to show; any other type
                // fails the cast.
                ToastUtil.showText(activity, (String) msg.obj);
                break;

            default:
                break;
            }
        }
    }
}
