/*
 * Turns ReleaseTask's outcome into UI changes. It reads the activity only through a weak
 * reference, so a message for a finished screen is dropped. The loading view is hidden for every
 * code, and codes other than 1 and 2 do nothing more.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Handler of ReservePersonActivity: 1 opens ReserveSuc and refreshes the order lists, 2 shows the
 * error and lets the button be pressed again.
 */
class ReserveHandler extends Handler {

	private final WeakReference activityRef;

	ReserveHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ReservePersonActivity activity = (ReservePersonActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		activity.hideLoading();
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(activity, ReserveSuc.class);
			intent.putExtra("userGuid", activity.userGuid);
			intent.putExtra("reqGuid", activity.requirementGuid);
			intent.putExtra("code", activity.resultText);
			intent.putExtra("notice", ReservePersonActivity.remark);
			// Sent before the next screen starts, so lists listening for UpdateAndRefreshListView
			// reload.
			activity.sendBroadcast(new Intent("UpdateAndRefreshListView"));
			activity.startActivity(intent);
			activity.finish();
			break;
		case 2:
			Toast.makeText(activity.getApplicationContext(), ReservePersonActivity.remark,
					Toast.LENGTH_SHORT).show();
			// The release button is re-enabled only on failure, so it can be pressed again; on
			// success the screen finishes instead.
			activity.releaseLayout.setClickable(true);
			break;
		}
	}
}
