/*
 * Runs a service search when the search field's editor action fires, but only while cityState is
 * 1. With cityState 0 it shows a fixed toast instead, and other values do nothing.
 */
package com.brinero.jiawu.activity.service;

import android.view.KeyEvent;
import android.widget.TextView;

import com.brinero.jiawu.overall.util.ToastUtil;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final ServiceMapActivity activity;
    SearchEditorActionListener2(ServiceMapActivity serviceMapActivity) {
        this.activity = serviceMapActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (this.activity.cityState == 1) {
            this.activity.workName = this.activity.searchEdit.getText().toString();
            // An empty field is stored as null, the same form SpeechResultListener uses for no
            // keyword.
            if (this.activity.workName.equals("")) {
                this.activity.workName = null;
            }
            this.activity.reloadServices();
        } else if (this.activity.cityState == 0) {
            ToastUtil.show(this.activity, "\u60a8\u6ce8\u518c\u57ce\u5e02\u548cgps\u57ce\u5e02\u4e0d\u76f8\u7b26\uff0c\u65e0\u6cd5\u641c\u7d22");
        }
        // Returning false leaves the action unconsumed, so the default editor-action handling
        // still runs.
        return false;
    }
}
