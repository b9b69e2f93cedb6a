/*
 * Loads the user's posts into the list's posts field and sends message 2 when something comes
 * back, or message 0 when the loader returns null.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.data.account.AddressCache;

class ShopPostListLoadTask implements Runnable {
    final ManageShopPostList list;

    ShopPostListLoadTask(ManageShopPostList list) {
        this.list = list;
    }

    public void run() {
        Message message = new Message();
        this.list.posts = new AddressCache(this.list).loadAddresses(this.list.userGuid);
        if (this.list.posts != null) {
            message.what = 2;
        } else {
            message.what = 0;
        }
        this.list.handler.sendMessage(message);
    }
}
