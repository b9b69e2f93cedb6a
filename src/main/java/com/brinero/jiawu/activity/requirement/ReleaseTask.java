/*
 * Builds the requirement on the activity, sends it through EvaluationService and leaves the result
 * in shared fields before messaging the handler. The code goes to the activity's resultText and
 * the message text to the static remark, and ReserveHandler reads both.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

import com.brinero.jiawu.data.rating.EvaluationService;

import java.util.Map;

/**
 * Publishes the booking built by ReservePersonActivity (type 1) and reports to its handler: 1
 * published, 2 failed.
 */
class ReleaseTask implements Runnable {

	final ReservePersonActivity activity;

	ReleaseTask(ReservePersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requirement = activity.buildRequirement(1);
		EvaluationService service = new EvaluationService(activity);
		Message msg = activity.handler.obtainMessage();
		Map res = service.releaseRequirement(activity.requirement, 1, null);
		// A null map means the service failed, and the service's own message becomes the toast
		// text.
		if (res != null) {
			activity.resultText = (String) res.get("code");
			ReservePersonActivity.remark = (String) res.get("msg");
			msg.what = 1;
		} else {
			ReservePersonActivity.remark = service.getMessage();
			msg.what = 2;
		}
		activity.handler.sendMessage(msg);
	}

}
