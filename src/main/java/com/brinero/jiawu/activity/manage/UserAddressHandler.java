/*
 * Forwards each message's what code to the address list's showState, holding the list weakly so
 * messages that arrive after it is collected are dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UserAddressHandler extends Handler {
    private WeakReference listRef = null;

    public UserAddressHandler(Activity activity) {
        this.listRef = new WeakReference(activity);
    }

    public void handleMessage(Message message) {
        ManageUserAddressList list = (ManageUserAddressList) this.listRef.get();
        if (list != null) {
            list.showState(message.what);
        }
    }
}
