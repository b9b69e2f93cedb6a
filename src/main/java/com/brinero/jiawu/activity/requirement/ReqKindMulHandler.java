/*
 * Routes load results from ReqKindLoadTask to ReqKindListMulActivity. Code 1 shows the content,
 * code 2 shows the error, and anything else is ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ReqKindMulHandler extends Handler {
	/**
	 * A weak reference lets the activity be collected while messages are pending; if it has been
	 * collected, the message is dropped.
	 */
	private final WeakReference activityRef;

    public ReqKindMulHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ReqKindListMulActivity activity = (ReqKindListMulActivity) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.showContent();
                    break;
                case 2:
                    activity.showError();
                    break;
            }
        }
    }
}
