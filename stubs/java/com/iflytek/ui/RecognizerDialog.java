// Stand-in for the iFlytek speech dialog: a plain dialog that recognises nothing and ends with an error when closed.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

public class RecognizerDialog extends Dialog {

	/** Error code for "no speech engine". */
	private static final int NO_ENGINE = 20001;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
		super(context);
		TextView message = new TextView(context);
		message.setText("Speech input is not available");
		message.setPadding(40, 40, 40, 40);
		setContentView(message);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onEnd(new SpeechError(NO_ENGINE, "no speech engine"));
				}
			}
		});
	}

	/**
	 * Empty like setSampleRate, and the constructor's params go unused, where the iFlytek dialog
	 * configures its recogniser with them.
	 */
	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}
}
