/*
 * Runs after the confirm click: asks the order repository to unmark the requirement as checked for
 * this user, then posts what 6 to the activity's handler when that returns true and what 7
 * otherwise.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class ConfirmTask implements Runnable {
    final ConfirmClickListener clickListener;

    ConfirmTask(ConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        Message message = clickListener.activity.orderRepository.unmarkChecked(clickListener.activity.reqGuid, clickListener.activity.userGuid) ? clickListener.activity.handler.obtainMessage(6) : clickListener.activity.handler.obtainMessage(7);
        clickListener.activity.handler.sendMessage(message);
    }
}
