/*
 * Puts speech recognition output into the search field. The text of every result in the batch is
 * joined in order and replaces the field's content, which fires any TextWatcher on it.
 */
package com.brinero.jiawu.activity.service;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

class VoiceResultListener implements RecognizerDialogListener {

    final SearchHistoryActivity activity;

    VoiceResultListener(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(final SpeechError arg0) {
    }

    @Override
    public void onResults(final ArrayList<RecognizerResult> result, final boolean arg1) {
        final StringBuilder builder = new StringBuilder();
        for (final RecognizerResult recognizerResult : result) {
            builder.append(recognizerResult.text);
        }
        this.activity.historyEdit.setText(builder.toString());
    }
}
