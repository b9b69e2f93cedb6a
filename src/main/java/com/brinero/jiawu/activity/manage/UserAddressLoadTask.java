/*
 * Reloads all addresses into the list and sends message 1 when there is at least one address, or
 * message 3 when the list is empty.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class UserAddressLoadTask implements Runnable {
    final ManageUserAddressList list;

    UserAddressLoadTask(ManageUserAddressList list) {
        this.list = list;
    }

    public void run() {
        this.list.addresses = null;
        this.list.addresses = this.list.addressDao.listAll();
        Message message = new Message();
        if (this.list.addresses.size() > 0) {
            message.what = 1;
        } else {
            message.what = 3;
        }
        this.list.handler.sendMessage(message);
    }
}
