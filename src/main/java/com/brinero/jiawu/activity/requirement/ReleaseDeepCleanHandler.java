/*
 * Main-thread result handler for ReleaseDeepCleanTask: it hides the loading indicator for any
 * message, then on 1 opens ProductSuccessActivity with the published requirement's details, and on
 * 2 shows the stored error and makes the release button clickable again.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ReleaseDeepCleanHandler extends Handler {

	private final WeakReference activityRef;

	public ReleaseDeepCleanHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ReleaseDeepCleanActivity theActivity = (ReleaseDeepCleanActivity) activityRef
				.get();
		if (theActivity != null) {
			theActivity.hideLoading();
			switch (msg.what) {
			case 1:
				// 当发布成功的事件
				Intent i = new Intent();
				// These extras come from activity fields that ReleaseDeepCleanTask fills from the
				// server reply before it sends message 1.
				i.putExtra("userGuid", theActivity.currentUser.getCustomerName());
				i.putExtra("reqGuid", theActivity.requirementGuid);
				i.putExtra("num", theActivity.emptyText);
				i.putExtra("tag", 1);
				i.putExtra("workName", theActivity.workName);
				i.putExtra("workGuid", theActivity.workGuid);
				i.putExtra("code", theActivity.pendingStatus);
				i.putExtra("notice", theActivity.pendingRemark);
				i.putExtra("requirementStage", theActivity.requirementStage);
				i.putExtra("productPriceList", theActivity.productPriceList);
				i.putExtra("reqNum", theActivity.currentRequirement.getSalaryText());
				i.setClass(theActivity.getApplicationContext(), 
						ProductSuccessActivity.class);
				// The caller gets RESULT_OK with an empty intent, and the details go only to the
				// success screen.
				theActivity.setResult(Activity.RESULT_OK, new Intent());
				theActivity.startActivity(i);
				// This broadcast has no notice extra, so RefreshBroadcastReceiver treats it as a
				// full list reload.
				Intent broadCastIntent = new Intent();
				broadCastIntent.setAction("UpdateAndRefreshListView");
				theActivity.sendBroadcast(broadCastIntent);
				theActivity.finish();
				break;
			case 2:
				Toast.makeText(theActivity.getApplicationContext(), 
						ReleaseDeepCleanActivity.emptyValue, Toast.LENGTH_SHORT).show();
				// 重新调整界面提交按钮使其可以点击
				theActivity.releaseButton.setClickable(true);
				break;
			}
		}
	}

}
