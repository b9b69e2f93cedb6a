package com.brinero.jiawu.activity.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Sends page load outcomes to SurroundingsActivity, with the tag from arg2.
 */
class SurroundingsHandler extends Handler {
    final SurroundingsActivity activity;
	/**
	 * Weak, so queued messages don't retain the activity. Once it is gone, they are ignored.
	 */
	private WeakReference activityRef;

	public SurroundingsHandler(SurroundingsActivity activity, SurroundingsActivity paramActivityHandler) {
        this.activity=activity;
		activityRef = new WeakReference(paramActivityHandler);
	}

	@Override
	public void handleMessage(Message msg) {
		SurroundingsActivity theActivity = (SurroundingsActivity) activityRef
				.get();
		if (theActivity != null)
			switch (msg.what) {
			// Success and failure both clear the static firstLoad flag before calling back.
			case 0:
				SurroundingsActivity.firstLoad = false;

				theActivity.onPageLoaded(msg.arg2);

				break;
			case 1:
				SurroundingsActivity.firstLoad = false;
				theActivity.onPageFailed(msg.arg2);
				break;
			}
	}
};
