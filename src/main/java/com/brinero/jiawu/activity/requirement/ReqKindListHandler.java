/*
 * Delivers load results to ReqKindListActivity on the handler's thread. Code 1 shows the loaded
 * content, code 2 shows the error view, and other codes are ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ReqKindListHandler extends Handler {
	/**
	 * A weak reference keeps a pending message from holding a closed activity alive; if the
	 * reference is cleared, the message is dropped.
	 */
	private final WeakReference activityRef;

    public ReqKindListHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ReqKindListActivity activity = (ReqKindListActivity) activityRef.get();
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
