/*
 * Reacts to the password-reset result. Message 1 shows a success toast, hides the progress bar and
 * opens the company login screen with CLEAR_TOP, removing screens above it. Message 0 re-enables
 * submit and hides progress before showing an error toast.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ResetPasswordHandler extends Handler {

	final ResetPassword activity;

	ResetPasswordHandler(ResetPassword activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(activity.getApplicationContext(), "重置密码成功！",
					Toast.LENGTH_SHORT).show();
			activity.progressBar.setVisibility(View.GONE);
			Intent intent_success = new Intent();
			intent_success.setClass(activity.getApplicationContext(),
					CompanyLoginActivity.class);
			intent_success.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent_success);
			activity.finish();
			break;
		case 0:
			activity.submitButton.setEnabled(true);
			activity.progressBar.setVisibility(View.GONE);
			// Error code 404 shows the API's own error text as a long toast; any other code shows
			// the generic resubmit message.
			if (activity.userApi.getErrorCode() == 404) {
				Toast.makeText(activity.getApplicationContext(),
						activity.userApi.getLastError(), Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "提交失败,请再次提交",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
