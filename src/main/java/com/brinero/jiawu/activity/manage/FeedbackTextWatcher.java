/*
 * Enables the feedback send button only while the text is 1 to 100 characters long, checking again
 * on every change.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.util.ToastUtil;

/**
 * 监听字数
 */
class FeedbackTextWatcher implements TextWatcher {

    final ManageFeedbackActivity activity;

    FeedbackTextWatcher(ManageFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * 监听字数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text disables sending. At 100 characters the button stays enabled, but 101
        // disables it and shows the over-limit toast, and that toast repeats on each further
        // change past the limit.
        if (s.length() == 0) {
            activity.sendButton.setEnabled(false);
        } else if (s.length() <= 100) {
            activity.sendButton.setEnabled(true);
        } else {
            activity.sendButton.setEnabled(false);
            ToastUtil.show(activity.getApplicationContext(), "字数超过限制！");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
