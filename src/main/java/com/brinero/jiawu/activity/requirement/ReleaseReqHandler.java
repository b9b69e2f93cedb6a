/*
 * Hides the loading indicator for every message, then on 1 opens a success screen with the reply
 * data, and on 2 shows the static emptyText in a toast and makes the release button clickable
 * again; the held activity must be a ReleaseReqActivityNew.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 发布需求时的消息循环处理器 <br />
 * 
 * 
 */
class ReleaseReqHandler extends Handler {

	private final WeakReference activityRef;

	public ReleaseReqHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ReleaseReqActivityNew theActivity = (ReleaseReqActivityNew) activityRef
				.get();
		if (theActivity != null) {
			theActivity.hideLoading();
			switch (msg.what) {
			case 1:
				Intent i = new Intent();
				i.putExtra("userGuid", theActivity.currentUser.getCustomerName());
				i.putExtra("reqGuid", theActivity.requirementGuid);
				// placeholder, messageText and hintText are filled by ReleaseReqTask from the server
				// reply before message 1 is sent.
				i.putExtra("num", theActivity.placeholder);
				i.putExtra("tag", theActivity.releaseType);
				i.putExtra("code", theActivity.messageText);
				i.putExtra("notice", theActivity.hintText);
				// A releaseType of 0 or 3 leads to ReleaseReqSuc, and any other type, such as 1,
				// leads to ReserveSuc.
				if (theActivity.releaseType == 0
						|| theActivity.releaseType == 3) {
					i.setClass(theActivity.getApplicationContext(),
							 ReleaseReqSuc.class 
							);
				} else {
					i.setClass(theActivity.getApplicationContext(),
							 ReserveSuc.class
							);
				}
				// No notice extra is set, so RefreshBroadcastReceiver does a full reload of the
				// order list.
				Intent broadCastIntent = new Intent();
				broadCastIntent.setAction("UpdateAndRefreshListView");
				theActivity.sendBroadcast(broadCastIntent);
				theActivity.startActivity(i);
				// The result is set before finish so that the caller sees RESULT_OK, though it
				// carries no data intent.
				theActivity.setResult(Activity.RESULT_OK);
				theActivity.finish();
				break;
			case 2:
				Toast.makeText(theActivity.getApplicationContext(),
						ReleaseReqActivityNew.emptyText, Toast.LENGTH_SHORT).show();
				theActivity.releaseButton.setClickable(true);
				break;
			}
		}

	}
}
