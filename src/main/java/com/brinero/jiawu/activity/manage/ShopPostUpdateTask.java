/*
 * Calls deleteUserPost with the two strings it was given, in the same order, and reports message 3
 * on success or message 4 on failure to the list's handler.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.company.http.UserDetailHttp;

class ShopPostUpdateTask implements Runnable {
    final ManageShopPostList list;
    private final String first;
    private final String second;

    ShopPostUpdateTask(ManageShopPostList list, String first, String second) {
        this.list = list;
        this.first = first;
        this.second = second;
    }

    public void run() {
        Message message = new Message();
        if (new UserDetailHttp(this.list).deleteUserPost(this.first, this.second)) {
            message.what = 3;
        } else {
            message.what = 4;
        }
        this.list.handler.sendMessage(message);
    }
}
