/*
 * Starts PlanActivityMainActivity from the message screen when its view is clicked, passing no
 * extras.
 */
package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.activity.planActivity.PlanActivityMainActivity;

/**
 * 消息“计划”项点击监听器
 *
 */
class MessagePlanClickListener implements View.OnClickListener {
    private final MessageMainActivity activity;

    MessagePlanClickListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An explicit intent names the target class, so no intent filter is involved.
        Intent intent = new Intent();
        intent.setClass(activity, PlanActivityMainActivity.class);
        activity.startActivity(intent);
    }
}
