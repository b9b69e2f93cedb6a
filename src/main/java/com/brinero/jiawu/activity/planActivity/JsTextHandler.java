/*
 * Handler that, on message 1, calls the page's JavaScript setText function with the text of the
 * activity's titleView2. It holds the activity only through a weak reference, so a queued message
 * neither keeps a finished activity alive nor touches it once it has been collected.
 */
package com.brinero.jiawu.activity.planActivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class JsTextHandler extends Handler {
	private final WeakReference activityRef;

	public JsTextHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		AdvertiseWebActivity activity = (AdvertiseWebActivity) activityRef
				.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			// The text is put inside single quotes in a javascript: url, so a title "Spring" gives
			// setText('Spring').
			activity.webView.loadUrl("javascript:setText('"
					+ activity.titleView2.getText() + "')");

			break;
		default:
			break;

		}
	}
}
