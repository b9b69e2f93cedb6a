/*
 * Confirms the time chosen on the hour and minute wheels. It formats the time as two-digit hour
 * and minute, writes it to the start field when pickerTarget is 0 and to the end field otherwise,
 * then closes the popup if it is showing.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;

import java.text.DecimalFormat;

/**
 * 时间选择监听
 */
class TimePickConfirmListener implements View.OnClickListener {

    final ChooseBusinessTimeActivity activity;

    TimePickConfirmListener(ChooseBusinessTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The "00" pattern pads each wheel index to two digits, so items 9 and 5 give "09:05". The
        // index itself is used as the hour or minute value.
        DecimalFormat df = new DecimalFormat("00");
        // 获得时间
        String time = df.format(activity.hourWheel.getCurrentItem()) + ":" + df.format(activity.minuteWheel.getCurrentItem());
        if (activity.pickerTarget == 0) {
            activity.startTimeText.setText(time);
        } else {
            activity.endTimeText.setText(time);
        }

        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
