/*
 * Turns iFlytek recognizer results into a search by joining every result's text in order. When
 * cityState is 1 it stores the text as workName and reloads the services; with cityState 0 it
 * shows a fixed toast, and other states do nothing. onEnd ignores errors.
 */
package com.brinero.jiawu.activity.service;

import com.brinero.jiawu.overall.util.ToastUtil;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

class SpeechResultListener implements RecognizerDialogListener {
    final ServiceMapActivity activity;

    SpeechResultListener(ServiceMapActivity serviceMapActivity) {
        this.activity = serviceMapActivity;
    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean arg1) {
        // Results are joined with no separator; for example, the pieces "a" and "b" give "ab".
        StringBuilder text = new StringBuilder();
        for (RecognizerResult recog : results) {
            text.append(recog.text);
        }
        if (this.activity.cityState == 1) {
            this.activity.workName = text.toString();

            // An empty join, as from an empty result list, becomes null, matching the typed-search
            // path in SearchEditorActionListener2.
            if (this.activity.workName.equals("")) {
                this.activity.workName = null;
            }
            this.activity.reloadServices();
        } else if (this.activity.cityState == 0) {
            ToastUtil.show(this.activity, "\u60a8\u6ce8\u518c\u57ce\u5e02\u548cgps\u57ce\u5e02\u4e0d\u76f8\u7b26\uff0c\u65e0\u6cd5\u641c\u7d22");
        }
    }

    @Override
    public void onEnd(SpeechError error) {
    }
}
