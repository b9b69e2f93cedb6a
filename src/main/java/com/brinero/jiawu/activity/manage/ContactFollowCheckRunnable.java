/*
 * Runs in the background to save a consult record for the current contact's name. It posts message
 * 8 when the repository returns 1 and message 9 for any other result.
 */
package com.brinero.jiawu.activity.manage;

class ContactFollowCheckRunnable implements Runnable {
	final ManageContactMainActivity activity;
	
	ContactFollowCheckRunnable(ManageContactMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.orderRepository.saveConsult(activity.currentUser.getName(), 1) == 1L) {
			activity.handler.sendMessage(activity.handler.obtainMessage(8));
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(9));
		}
	}
}
