/*
 * Opens an iFlytek recognizer dialog configured for the "sms" engine with 16 kHz audio and routes
 * its results to the map activity's recognizerListener.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;

class VoiceInputClickListener implements View.OnClickListener {
    final ServiceMapActivity activity;
    VoiceInputClickListener(ServiceMapActivity serviceMapActivity) {
        this.activity = serviceMapActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog uses the activity's parent as its context, and a new dialog is built on every
        // click.
        RecognizerDialog listener = new RecognizerDialog(this.activity.getParent(), "appid=" + "YOUR_IFLYTEK_APP_ID");
        listener.setEngine("sms", "asr_ptt=0,vad_bos=3000", null);
        listener.setSampleRate(SpeechConfig.RATE.rate16k);
        listener.setListener(this.activity.recognizerListener);
        listener.show();
    }
}
