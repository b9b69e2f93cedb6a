/*
 * Opens the portal screen when clicked and finishes the start page, so pressing back does not
 * return to it.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.view.View;

class StartPageOpenPortalListener implements View.OnClickListener {

	final StartPageActivity activity;

	StartPageOpenPortalListener(StartPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PortalActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
