/*
 * Handler bound to the start page that passes every message to the default Handler behaviour and
 * adds none of its own.
 */
package com.brinero.jiawu.activity.main;

import android.os.Handler;
import android.os.Message;

public class StartPageHandler extends Handler {

	final StartPageActivity activity;

	public StartPageHandler(StartPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
