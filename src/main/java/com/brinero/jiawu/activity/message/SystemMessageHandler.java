/*
 * Applies the results of the system message screen's background work on the handler's thread,
 * editing the activity's message list or showing failure toasts.
 */
package com.brinero.jiawu.activity.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

class SystemMessageHandler extends Handler {
	private final WeakReference activityRef;

	public SystemMessageHandler(Activity activity) {
		// Held weakly so pending messages do not keep a closed activity alive.
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MessageSystemActivity activity = (MessageSystemActivity) this.activityRef
				.get();
		if (activity != null)
			switch (msg.what) {
			// 30 and 61 report failed delete and clear; 31 and 60 apply them to the list.
			case 30:
				ToastUtil.show(activity, R.string.tip_failed_del);
				break;
			case 31:
				// Removes the row at selectedPosition, the value set by the last long press.
				activity.messages.remove(activity.selectedPosition);
				activity.adapter.notifyDataSetChanged();
				break;
			case 60:
				activity.messages.clear();
				activity.adapter.notifyDataSetChanged();
				break;
			case 61:
				ToastUtil.show(activity, R.string.tip_failed_clear);
				break;
			// 71 and 20 call loadMore and reloadFirstPage on the activity.
			case 71:
				activity.loadMore();
				break;
			case 20:
				activity.reloadFirstPage();
			}
	}
}
