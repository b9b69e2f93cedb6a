/*
 * Forwards each message's what code to the shop post activity's onTaskFinished, reaching it
 * through a weak reference so messages arriving after it is collected are ignored.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ManageShopPostHandler extends Handler {
    private WeakReference postRef = null;

    public ManageShopPostHandler(Activity activity) {
        this.postRef = new WeakReference(activity);
    }

    public void handleMessage(Message message) {
        ManageShopPost post = (ManageShopPost) this.postRef.get();
        if (post != null) {
            post.onTaskFinished(message.what);
        }
    }
}
