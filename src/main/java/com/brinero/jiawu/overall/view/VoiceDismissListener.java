/*
 * When the popup closes during recording (state 2), stops the recorder and resets the popup to
 * idle; other states are left alone.
 */
package com.brinero.jiawu.overall.view;

import android.widget.PopupWindow;

class VoiceDismissListener implements PopupWindow.OnDismissListener {

	final VoiceRecordPopup owner;

	VoiceDismissListener(VoiceRecordPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		if(owner.recordState == 2){
			owner.recorder.stopRecording();
			owner.resetState();
		}
	}
}
