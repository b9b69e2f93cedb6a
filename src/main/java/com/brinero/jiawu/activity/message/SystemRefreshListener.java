/*
 * Answers the list's action callback by asking the handler to run loadMore after half a second.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.overall.view.OnActionListener;

class SystemRefreshListener implements OnActionListener {

	final MessageSystemActivity activity;

	SystemRefreshListener(MessageSystemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		// SystemMessageHandler maps code 71 to loadMore.
		activity.handler.sendMessageDelayed(
				activity.handler.obtainMessage(71),
				500);
	}

}
