/*
 * Handles messages for the detail screen on the handler's thread. what 2 and 3, sent by
 * SaveScheduleTask after an insert or an update, return the schedule as newSchedule with RESULT_OK
 * and close the screen. 1 scrolls the content to the top, and 80 stops the voice animation.
 */
package com.brinero.jiawu.activity.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ResultHandler extends Handler {
	final ScheduleDetailActivity activity;
	private final WeakReference activityRef;

	public ResultHandler(ScheduleDetailActivity activity,Activity context) {
		super();
		this.activity = activity;
		activityRef = new WeakReference(context);
	}

	public void handleMessage(Message msg) {
		ScheduleDetailActivity context = (ScheduleDetailActivity) activityRef.get();
		// Messages are ignored once the weakly held activity is gone. Case 1 scrolls through the
		// strongly held activity field rather than context.
		if (context != null) {
			switch (msg.what) {
			case 2: {
				Intent intent = new Intent();
				intent.putExtra("newSchedule", context.schedule);
				context.setResult(Activity.RESULT_OK, intent);
				context.finish();
			}
				break;
			case 3: {

				Intent intent = new Intent();
				intent.putExtra("newSchedule", context.schedule);
				context.setResult(Activity.RESULT_OK, intent);
				context.finish();
			}
				break;
			case 1:
				activity.contentScroll.smoothScrollTo(0, 0);
				break;
			case 80:
				if (ScheduleDetailActivity.voiceAnimation != null) {
					ScheduleDetailActivity.voiceAnimation.stop();
				}
				break;

			default:
				break;
			}
		}
	}
}
