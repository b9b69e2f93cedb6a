/*
 * Opens MessageSystemActivity with the extra system set to "system"; the life-notice listener
 * opens the same activity with "systemlife", so this extra is the only difference.
 */
package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;

/**
 * 消息“系统通知”项点击监听器
 *
 */
class MessageSystemClickListener implements View.OnClickListener {
    private final MessageMainActivity activity;

    MessageSystemClickListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, MessageSystemActivity.class);
        intent.putExtra("system", "system");
        activity.startActivity(intent);
    }
}
