/*
 * Routes the mobile-number check results after hiding the progress bar. Codes 1 and 2 re-enable
 * next and open the verification screen with the number, passing registerType for 1 and a fixed 3
 * for 2. Codes 3 and 0 toast the stored error and return to login.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class WriteMobileHandler extends Handler {

	final WriteMobile activity;

	WriteMobileHandler(WriteMobile activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		activity.progressBar.setVisibility(View.GONE);
		Intent intent = new Intent();
		switch (msg.what) {
		case 1:
			activity.nextButton.setEnabled(true);
			intent.setClass(activity, WriteVerificationActivity.class);
			intent.putExtra("phoneNum", activity.mobileNumber);
			intent.putExtra("registerType", activity.registerType);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 2:
			activity.nextButton.setEnabled(true);
			intent.setClass(activity, WriteVerificationActivity.class);
			intent.putExtra("phoneNum", activity.mobileNumber);
			intent.putExtra("registerType", 3);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 3:
			activity.nextButton.setEnabled(true);
			// An empty pendingText is shown as a network-timeout message; any other value,
			// including null, is shown after the failure prefix.
			Toast.makeText(
					activity,
					"".equals(activity.pendingText) ? "网络连接超时"
							: "验证失败:" + activity.pendingText, Toast.LENGTH_LONG)
					.show();
			// Only a 404 error code keeps this screen open; other codes return to login with
			// CLEAR_TOP.
			if (activity.client.getErrorCode() != 404) {
				intent.setClass(activity, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		case 0:
			activity.nextButton.setEnabled(true);
			Toast.makeText(
					activity,
					"".equals(activity.pendingText) ? "网络连接超时"
							: "验证失败:" + activity.pendingText, Toast.LENGTH_LONG)
					.show();
			intent.setClass(activity, LoginActivity.class);
			// Unlike code 3, code 0 always leaves and hands the number back to the login screen as
			// "phoneNum".
			intent.putExtra("phoneNum", activity.mobileNumber);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			// Unknown codes are only logged, and next is not re-enabled for them.
			Log.i("WriteMobile->handleMessage", String.valueOf(msg.what));
			break;
		}
	}
}
