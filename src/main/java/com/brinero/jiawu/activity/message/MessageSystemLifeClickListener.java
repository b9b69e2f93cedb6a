/*
 * Opens MessageSystemActivity with the extra system set to "systemlife"; the system-notice
 * listener opens the same activity with "system", so this extra is the only difference.
 */
package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;

/**
 * 消息“生活通知”项点击监听器
 *
 */
class MessageSystemLifeClickListener implements View.OnClickListener {
    private final MessageMainActivity activity;

    MessageSystemLifeClickListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, MessageSystemActivity.class);
        intent.putExtra("system", "systemlife");
        activity.startActivity(intent);
    }
}
