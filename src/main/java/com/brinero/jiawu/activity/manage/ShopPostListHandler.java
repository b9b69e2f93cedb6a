/*
 * Receives load results for the shop post list through a weak reference, hides the loading view
 * and passes the what code to showState; messages for a collected activity are dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ShopPostListHandler extends Handler {
    private WeakReference listRef = null;

    public ShopPostListHandler(Activity list) {
        this.listRef = new WeakReference(list);
    }

    public void handleMessage(Message message) {
        ManageShopPostList list = (ManageShopPostList) this.listRef.get();
        if (list != null) {
            list.loadingView.setVisibility(View.GONE);
            list.showState(message.what);
        }
    }
}
