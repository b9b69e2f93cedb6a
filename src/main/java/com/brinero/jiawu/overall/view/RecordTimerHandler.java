/*
 * The Handler that VoiceRecordPopup gives to VoiceHelper: a message whose what is 80 cancels the
 * popup's RecordTimer, and any other code is ignored.
 */
package com.brinero.jiawu.overall.view;

import android.os.Handler;
import android.os.Message;

class RecordTimerHandler extends Handler {

	final VoiceRecordPopup owner;

	RecordTimerHandler(VoiceRecordPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 80:
			owner.timer.cancel();
			break;
		}
	}
}
