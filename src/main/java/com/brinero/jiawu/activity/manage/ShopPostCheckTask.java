/*
 * Sends the activity's skill and guid through updateUserPost and posts message 1 to its handler on
 * success; on failure it stores the service's error text in errorMessage before posting message 0.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.company.http.UserDetailHttp;

class ShopPostCheckTask implements Runnable {
    final ManageShopPost post;
    private final UserDetailHttp service;

    ShopPostCheckTask(ManageShopPost post, UserDetailHttp service) {
        this.post = post;
        this.service = service;
    }

    public void run() {
        Message message = new Message();
        if (this.service.updateUserPost(this.post.skill, this.post.guid)) {
            message.what = 1;
            this.post.handler.sendMessage(message);
            return;
        }
        message.what = 0;
        this.post.errorMessage = this.service.getErrorMsg();
        this.post.handler.sendMessage(message);
    }
}
