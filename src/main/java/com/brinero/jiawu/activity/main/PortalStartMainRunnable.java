/*
 * Opens the main screen from the portal activity held by the listener, then finishes the portal so
 * it is removed from the back stack.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;

class PortalStartMainRunnable implements Runnable {

	final PortalAnimationListener listener;

	PortalStartMainRunnable(PortalAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Intent intent = new Intent(listener.activity, MainActivity.class);
		listener.activity.startActivity(intent);
		listener.activity.finish();
	}

}
